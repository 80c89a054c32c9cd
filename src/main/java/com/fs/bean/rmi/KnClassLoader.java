package com.fs.bean.rmi;

import com.fs.interfaces.VersionInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * User-defined class loader to dynamic load class entities. This is highly
 * recommended to use with user-defined class loader in particular debug state
 * to dynamically reload user-defined classes into JVM of an application
 * server. There are a certain amount of overhead to use user-defined
 * class loader, a list of classes with recusive loaded and a single class
 * with separated load can be unloaded by removeAll()
 *
 */
public final class KnClassLoader extends ClassLoader implements VersionInterface {

  /**
   * current path
   */
  private String PATH = ".";

  /**
   * where classes placed
   */
  private File directory = null;

  /**
   * class cache
   */
  private Map cache = Collections.synchronizedMap(new HashMap());

  /**
   * class list which reloaded at the same time
   */
  private String[] classlist = null;

	/**
	 * class name which reload the class when it is only loading
	 */
	private String className = null;

  /**
   * constructor of KnClassLoader
   */
  public KnClassLoader() {
    super();
    directory = new File(PATH);
  }

	/**
	 * construct KnClassLoader with class name to control the sinlge class reloading
	 * @param loadClassName String
	 */
	public KnClassLoader(String loadClassName) {
		super();
		this.className = loadClassName;
	}
	
  /**
   * get the class file under the directory
   * @param classname String
   * @return File
   */
  private File getClassFile(String classname) {

    String filename = classname.replace('.', File.separatorChar) + ".class";
    return new File(directory, filename);
  }

	/**
	 * is class loader reloadable for this class
	 * @param classname String
	 * @return boolean
	 */
	private boolean isReloadable(String classname) {
		if (classlist != null) {
  		int isz = classlist.length;
  		for (int i=0;i<isz;i++) {
  			if (classname.indexOf(classlist[i]) >= 0) return true;
  		}
		}
		if (className != null && className.equals(classname)) return true;
		
		return false;
	}

  /**
   * Finds the class with the specified binary name, reading its bytes from
   * the context class loader resource or from the class directory.
   *
   * @param classname String
   * @return Class
   * @throws ClassNotFoundException If the class could not be found
   */
  protected Class findClass(String classname) throws ClassNotFoundException {
    InputStream fis = null;
    try {
      //get class loader from thread
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      try {
        String filename = classname.replace('.', File.separatorChar) + ".class";
        URL resURL = classLoader.getResource(filename);
        if (resURL != null) {
          URLConnection resConn = resURL.openConnection();
          if (resConn != null) {
            resConn.setUseCaches(false);
            fis = resConn.getInputStream();
          }
        }
      }
      catch (Exception ex) {
      }
      if (fis == null) {
        File file = getClassFile(classname);
        if (file.exists()) fis = new FileInputStream(file);
      }
      if (fis == null) {
        return classLoader.loadClass(classname);
      }

      byte[] data = fis.readAllBytes();
      fis.close();
      return defineClass(classname, data, 0, data.length);
    }
    catch (Exception ex) {
      throw new ClassNotFoundException(classname);
    }
    finally {
      if (fis != null) {
        try {
          fis.close();
        }
        catch (Exception ex1) {
        }
      }
    }
  }

  /**
   * get the version
   * @return String
   */
  public String fetchVersion() {
      return getClass().getName() + "=$Revision: FS-20151204-111111 $";
  }

  /**
   * get directory where to load class
   * @return File
   */
  public File getDirectory() {
    return directory;
  }

  /**
   * loads the class with the specified binary name.
   * Classes that are not reloadable are delegated to the parent loading.
   * Reloadable classes are taken from the cache, or read and defined anew
   * and cached; if they cannot be read the context class loader is used.
   * If the resolve flag is true, the resulting class is resolved.
   *
   * @param  classname  the binary name of the class
   * @param  resolve If <tt>true</tt> then resolve the class
   * @return  the resulting <tt>Class<tt> object
   *
   * @throws  ClassNotFoundException  If the class could not be found
   */
  public Class loadClass(String classname, boolean resolve) throws ClassNotFoundException {
    try {
      if (!isReloadable(classname)) {
        return super.loadClass(classname,resolve);
      }
      Class c = (Class) cache.get(classname);
      if (c == null) {
        //get class loader from thread
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        InputStream fis = null;
        try {
          String filename = classname.replace('.', File.separatorChar) + ".class";
          URL resURL = classLoader.getResource(filename);
          if (resURL != null) {
            URLConnection resConn = resURL.openConnection();
            if (resConn != null) {
              resConn.setUseCaches(false);
              fis = resConn.getInputStream();
            }
          }
        }
        catch (Exception ex) {
        }
        try {
          if (fis == null) {
            File file = getClassFile(classname);
            if (file.exists()) fis = new FileInputStream(file);
          }
          if (fis == null) {
            return classLoader.loadClass(classname);
          }

          byte[] data = fis.readAllBytes();
          fis.close();
          // a loader defines a name once, so a class removed from the cache is defined anew
          // in a loader of its own
          c = (findLoadedClass(classname) == null ? this : new KnClassLoader(classname)).defineClass(classname, data, 0, data.length);
        }
        catch (Throwable t) {
          return classLoader.loadClass(classname);
        }
        cache.put(classname, c);
      }
      if (resolve) {
        resolveClass (c);
      }
      return c;
    }
    catch (ClassNotFoundException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw new ClassNotFoundException(ex.toString());
    }
  }

  /**
   * remove the class from the cache
   * @param classname String
   */
	public void remove(String classname) {
  	cache.remove(classname);
  	System.gc();
	}

	/**
	 * remove all classes
	 */
	public void removeAll() {
		cache.clear();
		System.gc();
	}

  /**
   * set directory where to load class
   * @param directory File
   */
  public void setDirectory(File directory) {
    this.directory = directory;
  }

  /**
   * set directory where to load class
   * @param directory String
   */
  public void setDirectory(String directory) {
    this.directory = new File(directory);
  }


	/**
	 * set load class name
	 * @param loadClassName String
	 */
	public void setLoadClassName(String loadClassName) {
		this.className = loadClassName;
	}
}

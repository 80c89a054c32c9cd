package com.fs.bean.rmi;

import com.fs.bean.ctrl.BeanRemoteInterface;
import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.util.GlobalVariable;
import com.fs.interfaces.RelatableInterface;
import com.fs.interfaces.ResettleRelatableInterface;
import com.fs.interfaces.VersionInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

/**
 * bean remote servicer which is a stub based on RMI client/server architecture
 */
public class BeanService
	extends UnicastRemoteObject
	implements BeanRemoteInterface,Runnable,
		ResettleRelatableInterface, VersionInterface {
  /**
   * soler instace for remote servicer
   */
  private static BeanService servicer = null;
  /**
   * rmi port
   */
  private static int rmiPort = 0;
  /**
   * remote servicer delegate
   */
  private RemoteBeanService remoteServicer = null;
  /**
   * relatable
   */
  private String relatable = null;

  static {
    Object aport = GlobalVariable.getVariable("DEFAULT_RMI_PORT");
    if (aport != null && aport.toString().length() > 0) {
      rmiPort = Integer.parseInt(aport.toString());
    }
    System.out.println("default RMI port = "+rmiPort);
  }

  /**
   * constructor
   * @throws java.rmi.RemoteException
   */
  public BeanService() throws java.rmi.RemoteException {
    super(rmiPort);
    initialize();
  }

  /**
   * constructor
   * @param parent Object relatable
   * @throws java.rmi.RemoteException
   */
  public BeanService(Object parent) throws java.rmi.RemoteException {
    super(rmiPort);
    if ((parent instanceof RelatableInterface)) {
      setRelatable( (RelatableInterface) parent);
    }
    initialize();
  }

  /**
   * get the sole instance
   * @return BeanService
   * @throws java.rmi.RemoteException
   */
  public static BeanService getInstance() throws java.rmi.RemoteException {
    if (servicer == null) {
      try {
        servicer = new BeanService();
      }
      catch (Exception ex) {
        ex.printStackTrace();
        throw ex;
      }
    }
    return servicer;
  }

  /**
   *
   * @param args String[]
   */
  public static void main(String[] args) {
    String port = "5555";
    String servicename = "beanservice";
    boolean caching = false;
    boolean trace = false;
    String tracefile = "trace.log";
    System.out.println("USAGE : " + BeanService.class +
                       " -p port-number -s service-name -t trace-file -cache");
    try {
      int isz = args.length;
      for (int i = 0; i < isz; i++) {
        String para = args[i];
        if (para.equalsIgnoreCase("-p")) {
          if (args.length > i + 1) {
            port = args[i + 1];
          }
        }
        else if (para.equalsIgnoreCase("-s")) {
          if (args.length > i + 1) {
            servicename = args[i + 1];
          }
        }
        else if (para.equalsIgnoreCase("-cache")) {
          caching = true;
        }
        else if (para.equalsIgnoreCase("-t")) {
          trace = true;
          if (args.length > i + 1) {
            tracefile = args[i + 1];
          }
        }
      }
      Registry reg = LocateRegistry.createRegistry(Integer.parseInt(port));
      BeanService beanservice = new BeanService();
      if (caching) {
        beanservice.setCaching(caching);
      }
      reg.rebind(servicename, beanservice);
      System.out.println(servicename + " start a port " + port +
                         " with caching " +
                         beanservice.isCaching());
      GlobalVariable.setVariable("ISLOCALIZABLE", "true");
      if (trace) {
        FileOutputStream fileoutput = null;
        try {
          fileoutput = new FileOutputStream(tracefile, true);
          PrintStream ps = new PrintStream(fileoutput);
          System.out.println(tracefile + " opened ...");
          System.setOut(ps);
          System.setErr(ps);
        }
        catch (FileNotFoundException ex) {
          ex.printStackTrace();
        }
        catch (Exception ex) {
                ex.printStackTrace();
        }
      }
    }
    catch (RemoteException ex) {
      System.err.println(ex);
      ex.printStackTrace();
      System.exit(1);
    }
    catch (Exception ex) {
      System.err.println(ex);
      ex.printStackTrace();
      System.exit(1);
    }
  }

  /**
   * parse isolation into string format
   * @param isolation int
   * @return String
   */
  public static String parseIsolation(int isolation) {
    return RemoteBeanService.parseIsolation(isolation);
  }

  /**
   *
   * @throws Throwable
   */
  protected void finalize() throws Throwable {
    remoteServicer = null;
    relatable = null;
    super.finalize();
  }

  /**
   * get instance of remote servicer
   * @return RemoteBeanService
   */
  protected RemoteBeanService getServicer() {
    if (remoteServicer == null) {
      remoteServicer = new RemoteBeanService(this);
    }
    return remoteServicer;
  }

  /**
   * initialization
   */
  protected void initialize() {
    getServicer();
  }

  /**
   * get the version
   * @return String
   */
  public String fetchVersion() {
      return BeanService.class + "=$Revision: 1.22 $\n";
  }

  /**
   * get name
   * @return String
   */
  public String getName() {
    return getClass().getName();
  }

  /**
   * get the relatable
   * @return String
   */
  public String getRelatable() {
    return relatable;
  }

  /**
   *
   * @return Map
   */
  public Map getTransient() {
    return getServicer().getTransient();
  }

  /**
   *
   * @param transportor BeanTransport
   * @return BeanTransport
   * @throws RemoteException
   */
  public BeanTransport invoke(BeanTransport transportor) throws RemoteException {
    return getServicer().invoke(transportor);
  }

  /**
   *
   * @return boolean
   */
  public boolean isCaching() {
    return getServicer().isCaching();
  }

  /**
   * management to use connection pool
   * @return boolean
   */
  public boolean isConnectionPool() {
    return getServicer().isConnectionPool();
  }

  /**
   * thread loop running the garbage collector until interrupted
   */
  public void run() {
    while (!Thread.interrupted()) {
      System.gc();
      try {
        Thread.sleep(60000L); //run garbage collector every 1 minutes
      }catch (Exception ex) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * management to use cache for bean
   * @param caching boolean
   */
  public void setCaching(boolean caching) {
    getServicer().setCaching(caching);
  }

  /**
   * management to use connection pool
   * @param pool boolean
   */
  public void setConnectionPool(boolean pool) {
    getServicer().setConnectionPool(pool);
  }

  /**
   * set the relatable
   * @param relatable RelatableInterface
   */
  public void setRelatable(RelatableInterface relatable) {
    if (relatable == null) {
      return;
    }
    setRelatable( (relatable.getRelatable() == null) ?
                 relatable.getName() : relatable.getRelatable());
    getServicer().setRelatable(relatable);
  }

  /**
   * set the relatable
   * @param relatable String
   */
  public void setRelatable(String relatable) {
    this.relatable = relatable;
    getServicer().setRelatable(relatable);
  }
}

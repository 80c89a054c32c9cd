/*
 * Serves BeanTransport requests in-process, without RMI export, through an external passport call.
 * The bean supplies a list of passport data for the requested action. That list is packed into a
 * PassObj along with user, site, branch and program values taken from the GlobalBean. The PassObj
 * is sent through ThePassport.call, and the result, message and parameter vector are handed back
 * to the bean. A single static ThePassport, initialized with a PassportConfig, is shared by every
 * instance. The stored relatable name plays no part in invocation.
 */
package com.fs.bean.rmi;

import com.fs.bean.ctrl.BeanRemoteInterface;
import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.gener.BeanHandlerInterface;
import com.fs.bean.gener.BeanPassport;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.Timing;
import com.fs.interfaces.RelatableInterface;
import com.fs.interfaces.ResettleRelatableInterface;
import com.fs.interfaces.VersionInterface;
import com.valdelio.interfaces.ClientConstance;
import com.valdelio.library.utility.PassObj;
import com.valdelio.services.ThePassport;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * passport bean remote servicer which is a stub based on RMI client/server architecture
 */
public class PassportBeanService
	implements Serializable, BeanRemoteInterface, ResettleRelatableInterface, VersionInterface, ClientConstance {
  /**
   * soler instace for servicer of passport transaction
   */
  private static PassportBeanService servicer = null;
  /**
   * relatable
   */
  private String relatable = null;
  /**
   * Shared by all instances; it is built by the first initialize call that finds it null.
   */
  private static ThePassport passport = null;

  /**
   * constructor
   */
  public PassportBeanService() {
    super();
    initialize();
  }

  /**
   * constructor
   * @param parent Object relatable
   */
  public PassportBeanService(Object parent) {
  	super();
    if ((parent instanceof RelatableInterface)) {
      setRelatable( (RelatableInterface) parent);
    }
    initialize();
  }

  /**
   * get the sole instance
   * @return PassportBeanService
   */
  public static PassportBeanService getInstance() {
    // The shared instance is created on the first call and reused afterwards; a failed
    // construction is only printed and leaves null to be returned.
    if (servicer == null) {
      try {
        servicer = new PassportBeanService();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return servicer;
  }

	/**
	 * get passport object
	 * @param fsGlobal GlobalBean
	 * @return PassObj
	 */
	protected PassObj getPassObject(GlobalBean fsGlobal) {
		PassObj result = null;
		String method = fsGlobal.getFsAction();
		// Without an action there is nothing to send, and the caller then skips the passport call.
		if (method == null) return null;
		String logtable = "";
		boolean logflag = false;
		String classname = fsGlobal.getFsPassport();
		if (classname == null) {
			classname = fsGlobal.getFsProg();
		}
		// The application name is the upper-cased passport class or program name. The program sent
		// has each 'a' replaced by 'i', so "transfer" gives application "TRANSFER" and program
		// "trinsfer".
		String progname = classname.toUpperCase();
		classname = classname.replace('a', 'i');
		System.out.println("get passport object site : " + ThePassport.getSite());
    Date logondate = new Date(System.currentTimeMillis());
    // The site comes from ThePassport when it is set and not blank; otherwise the section of the
    // request is used.
    String site = (ThePassport.getSite() == null ||
                   ThePassport.getSite().trim().length() <= 0) ?
        fsGlobal.getFsSection() :
        ThePassport.getSite();
    String user = fsGlobal.getFsUser();
    String frombranch = fsGlobal.getFsFrombranch();
    String tobranch = fsGlobal.getFsTobranch();
    String userbranch  = fsGlobal.getFsBranch();
		try {
			Hashtable ht = new Hashtable();
			// Absent values are stored as empty strings because Hashtable rejects null values;
			// method is already known to be non-null.
			ht.put("username", (user == null) ? "" : user);
			ht.put("site", (site == null) ? "" : site);
			ht.put("logondate", logondate);
			ht.put("frombranch", (frombranch == null) ? "" : frombranch);
			ht.put("tobranch", (tobranch == null) ? "" : tobranch);
			ht.put("branch", (userbranch == null) ? "" : userbranch);
			ht.put("method", method);
			ht.put("program", classname);
			ht.put("LOGFLAG", String.valueOf(logflag));
			ht.put("LOGTABLE", logtable);
			ht.put("APPLICATION", progname);
			result = new PassObj(ht);
			result.setServer(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		result.remove();
		result.setMethod(method);
		return result;
	}

  /**
   *  initialization
   */
  protected void initialize() {
	  // Initialization errors are printed, not thrown, so construction always completes.
	  try {
		  if (passport == null) {
			  passport = new ThePassport();
			  passport.init(new PassportConfig());
		  }
	  }catch(Exception ex) {
		  ex.printStackTrace();
	  }
  }

  /**
   * invoke bean
   * @param transportor BeanTransport
   * @return BeanTransport
   * @throws RemoteException
   */
  protected BeanTransport invokeBeanSchema(BeanTransport transportor) throws RemoteException {
    if (transportor == null) {
      return null;
    }
    BeanHandlerInterface bs = transportor.getBean();
    long st1 = System.currentTimeMillis();
    GlobalBean fsGlobal = transportor.getGlobalBean();
    Trace.debug(fsGlobal, "AS110: "+bs);
    Trace.info(fsGlobal, "AS111: invoke bean "+
               ( (bs == null) ? "" : bs.getClass().getName()) +
               " response time start at " +st1);
    if (bs != null) {
      String method = fsGlobal.getFsAction();
    		// A null list means the bean needs no passport call; the transport is still marked
    		// successful.
    		List passportDatas = bs.composePassports(method);
    		System.out.println("passport datas = " + passportDatas);
    		if (passportDatas != null) {
    			PassObj po = getPassObject(fsGlobal);
    			if (po != null) {
    				for (Object obj: passportDatas) {
     					po.add(obj);
   				}
   				// The returned PassObj, not the one sent, holds the result, message and
   				// parameters.
   				po = ThePassport.call(po);
   				try {
   					Vector vector = po.getPara(this);
   					// The bean receives the action together with the passport outcome; any failure
   					// here is rethrown as a RemoteException that keeps the cause.
   					bs.constructPassports(new BeanPassport(method, po.getResult(), po.getMsg(), vector));
   				}catch(Exception ex) {
   				  throw new RemoteException(ex.getMessage(), ex);
   				}
  			}
     	}
    }
    // Success is set on every non-null transport that reaches this point.
    transportor.success();

    // Trace any time consumption information
    showTimer(fsGlobal, st1, (bs == null) ? "" : bs.getClass().getName());

    return transportor;
  }

  /**
   * show time count
   * @param bean GlobalBean
   * @param starttime long
   * @param message String
   */
  protected void showTimer(GlobalBean bean,long starttime,String message) {
    java.util.Date d1 = new java.util.Date(starttime);
    java.util.Date d2 = new java.util.Date();
    Timing tm = Timing.differ(d1,d2);
    // Logged at warning level so timing appears even when lower levels are off; this service is
    // the trace source when no GlobalBean is given.
    Trace.warning((bean == null) ? this : bean,
                  "AS151: "+message+" started @" +
                      d1 + ", end @" + d2 + ", response " +
                      tm.getHour() + " hrs. " + tm.getMinute() + " mins. " +
                      tm.getSecond() + " secs. " + tm.getMillisecond() +
                      " msecs.");
  }

  /**
   * get the version
   * @return String
   */
  public String fetchVersion() {
      return PassportBeanService.class + "=$Revision: FS-20180322-102000 $\n";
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
   * @param transportor BeanTransport
   * @return BeanTransport
   * @throws RemoteException
   */
  public BeanTransport invoke(BeanTransport transportor) throws RemoteException {
		return invokeBeanSchema(transportor);
  }

  /**
   * set the relatable
   * @param relatable RelatableInterface
   */
  public void setRelatable(RelatableInterface relatable) {
    if (relatable == null) {
      return;
    }
    // Prefers the parent's own relatable name and falls back to its plain name.
    setRelatable( (relatable.getRelatable() == null) ?
                 relatable.getName() : relatable.getRelatable());
  }

  /**
   * set the relatable
   * @param relatable String
   */
  public void setRelatable(String relatable) {
    this.relatable = relatable;
  }
}

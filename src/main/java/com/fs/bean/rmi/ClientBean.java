/*
 * Command-line client for a remote bean service. It looks up the service by an RMI URL and sends a
 * signon "retrieve" request for one user, wrapped in a BeanTransport. It then wraps the returned
 * bean and global bean into the caller's own objects and prints the elapsed time, the transport
 * and the bean. Any failure along the way is caught and only its stack trace is printed.
 */
package com.fs.bean.rmi;

import com.fs.bean.SignonBean;
import com.fs.bean.ctrl.BeanRemoteInterface;
import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.gener.BeanHandlerInterface;
import com.fs.bean.util.GlobalBean;
import com.fs.lsm;

import java.rmi.Naming;

/**
 * remote bean client
 *
 */
public class ClientBean {

	/**
	 * start
	 * @param args String[]
	 */
	public static void main(String[] args) {
		try {
			// Default service URL; a first command-line argument replaces it, and any further
			// arguments are ignored.
			String host = "rmi://localhost:55555";
			if (args.length > 0) {
				host = args[0];
			}
			// Timing starts before the lookup, so the reported response time covers the naming
			// lookup as well as the remote invoke.
			long st1 = System.currentTimeMillis();

			//SIGNON
			String user = "tso";
			GlobalBean fsGlobal = new GlobalBean();
			fsGlobal.setFsProg("signon");

			fsGlobal.setFsVar("fsUser", user);
			fsGlobal.setFsAction("retrieve");
			SignonBean bean = new SignonBean();
			bean.setUser(user);
			BeanTransport passenger = new BeanTransport(fsGlobal, bean);
			Object object = Naming.lookup(host);
			System.out.println("lookup => " + object);
			lsm lsm1 = new lsm();
 	    lsm1.listing(object.getClass());
			BeanRemoteInterface remoter = (BeanRemoteInterface) object;
			
			// The local bean is kept before the call and set back afterwards, so the wrap below
			// acts on the caller's own bean, the one printed at the end, rather than on whatever
			// the response carried.
			BeanHandlerInterface encounter = passenger.getBean();
			BeanTransport newPassenger = remoter.invoke(passenger);
			
			passenger.setBean(encounter);
			if (passenger.getBean() != null) {
				passenger.getBean().wrap(newPassenger.getBean());
			}
			if (passenger.getGlobalBean() != null) {
				passenger.getGlobalBean().wrap(newPassenger.getGlobalBean());
			}
			// Success is taken from the response, since the outgoing transport was never marked by
			// the call.
			passenger.setSuccess(newPassenger.isSuccess());
			long st2 = System.currentTimeMillis();
			System.out.println( ((passenger.getBean() == null) ? "" :
			                   passenger.getBean().getClass().getName()) +
							" response time " +
					(st2 - st1) + " msecs.");
			System.out.println(passenger);
			System.out.println(bean);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

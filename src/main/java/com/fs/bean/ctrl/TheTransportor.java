package com.fs.bean.ctrl;

import com.fs.bean.gener.BeanHandlerInterface;
import com.fs.bean.rmi.PassportBeanService;
import com.fs.bean.rmi.RemoteBeanService;
import com.fs.bean.util.GlobalBean;

import java.rmi.Naming;

/**
 * Carries a bean to the bean service that runs it.
 */
public class TheTransportor {

	private static RemoteBeanService servicer = null;

	/**
	 * Through the passport service when the global names a passport, else in process.
	 */
	public static BeanTransport transport(GlobalBean global, BeanHandlerInterface bean) throws Exception {
		BeanTransport transport = new BeanTransport(global, bean);
		String passport = global == null ? null : global.getFsPassport();
		if (passport != null && passport.trim().length() > 0) {
			return PassportBeanService.getInstance().invoke(transport);
		}
		synchronized (TheTransportor.class) {
			if (servicer == null) {
				servicer = new RemoteBeanService(TheTransportor.class);
			}
		}
		return servicer.invoke(transport);
	}

	/**
	 * Through the bean service bound at the remote host; the results are wrapped back into the
	 * caller's bean and global.
	 */
	public static BeanTransport transport(GlobalBean global, BeanHandlerInterface bean, String remoteHost) throws Exception {
		BeanRemoteInterface remoter = (BeanRemoteInterface) Naming.lookup(remoteHost);
		BeanTransport passenger = new BeanTransport(global, bean);
		BeanTransport result = remoter.invoke(passenger);
		bean.wrap(result.getBean());
		if (global != null) {
			global.wrap(result.getGlobalBean());
		}
		passenger.setSuccess(result.isSuccess());
		return passenger;
	}
}

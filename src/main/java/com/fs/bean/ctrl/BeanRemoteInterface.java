package com.fs.bean.ctrl;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A bean service reached over RMI.
 */
public interface BeanRemoteInterface extends Remote {

	public BeanTransport invoke(BeanTransport transportor) throws RemoteException;
}

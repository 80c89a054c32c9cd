/*
 * Carries a request's global and bean to a bean service and back; success stays false until the
 * service calls success().
 */
package com.fs.bean.ctrl;

import com.fs.bean.gener.BeanHandlerInterface;
import com.fs.bean.util.GlobalBean;

import java.io.Serializable;

/**
 * A bean and its request context on their way to a bean service and back.
 */
public class BeanTransport implements Serializable {

	private GlobalBean globalBean;
	private BeanHandlerInterface bean;
	/**
	 * Serialized with the transport, so the copy returned over RMI carries the service's verdict
	 * back to the caller.
	 */
	private boolean success = false;

	public BeanTransport(GlobalBean globalBean, BeanHandlerInterface bean) {
		this.globalBean = globalBean;
		this.bean = bean;
	}

	public GlobalBean getGlobalBean() {
		return globalBean;
	}

	public void setGlobalBean(GlobalBean globalBean) {
		this.globalBean = globalBean;
	}

	public BeanHandlerInterface getBean() {
		return bean;
	}

	public void setBean(BeanHandlerInterface bean) {
		this.bean = bean;
	}

	public void success() {
		success = true;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String toString() {
		// Only the bean's class name is shown, not its field values.
		return getClass().getName() + "{success=" + success + ", global=" + globalBean + ", bean=" + (bean == null ? null : bean.getClass().getName()) + "}";
	}
}

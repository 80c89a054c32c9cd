package com.fs.bean.rmi;

import com.fs.interfaces.VersionInterface;

import java.rmi.RemoteException;

/**
 * Base exception for business base. Checked exceptions are generally used to
 * indicate and catch user errors as they represent responses to user input of
 * incorrect data, in the form of request parameters. Unchecked exceptions
 * (runtime exceptions) are generally used in case of fatal, unrecoverable
 * exceptions, which occur as a result of defective code (known as programming
 * errors or bug)
 *
 */
public class BeanRemoteException extends RemoteException implements VersionInterface {
	/**
	 * exception descriptioin
	 */
	private String description = null;
	/**
	 * exception code
	 */
	private int code = 0;
	/**
	 * source object of this exception
	 */
	private Object errorObject = null;
	/**
	 * exception arguments
	 */
	private String[] arguments = null;

	/**
	 *
	 * @param message String
	 */
	public BeanRemoteException(String message) {
		super(message);
	}

	/**
	 *
	 * @param message String
	 * @param code int
	 */
	public BeanRemoteException(String message,int code) {
		super(message);
		this.code = code;
	}

	/**
	 *
	 * @param message String
	 * @param description String
	 */
	public BeanRemoteException(String message,String description) {
		super(message);
		this.description = description;
	}

	/**
	 *
	 * @param message String
	 * @param description String
	 * @param code int
	 */
	public BeanRemoteException(String message,String description,int code) {
		super(message);
		this.description = description;
		this.code = code;
	}

	/**
	 *
	 * @param message String
	 * @param description String
	 * @param code int
	 * @param arguments String[]
	 */
	public BeanRemoteException(String message,String description,int code,
		String[] arguments) {
		super(message);
		this.description = description;
		this.code = code;
		this.arguments = arguments;
	}

	/**
	 *
	 * @param message String
	 * @param description String
	 * @param code int
	 * @param arguments String[]
	 * @param errorObject Object
	 */
	public BeanRemoteException(String message,String description,int code,
		String[] arguments,Object errorObject) {
		super(message);
		this.description = description;
		this.code = code;
		this.arguments = arguments;
		this.errorObject = errorObject;
	}

	/**
	 *
	 * @param message String
	 * @param description String
	 * @param code int
	 * @param errorObject Object
	 */
	public BeanRemoteException(String message,String description,int code,
		Object errorObject) {
		super(message);
		this.description = description;
		this.code = code;
		this.errorObject = errorObject;
	}

	/**
	 *
	 * @return String
	 */
	public String fetchVersion() {
		return BeanRemoteException.class + "=$Revision: 1.4 $\n";
	}

	/**
	 *
	 * @return String[]
	 */
	public String[] getArguments() {
		return arguments;
	}

	/**
	 * retrive the exception code
	 * @return int
	 */
	public int getCode() {
		return code;
	}

	/**
	 * get exception desciption if any
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * get exception correspondence object
	 * @return Object
	 */
	public Object getErrorObject() {
		return errorObject;
	}

	/**
	 * verbous print
	 * @return String
	 */
	public String toString() {
		return super.toString() + "[" + this.code + "]";
	}
}

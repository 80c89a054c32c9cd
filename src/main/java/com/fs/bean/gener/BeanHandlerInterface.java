package com.fs.bean.gener;

import com.fs.bean.util.GlobalBean;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Map;

//BEGINGEN IGNORE
/**
 * What the bean services run.
 */
public interface BeanHandlerInterface extends BeanSchemaInterface, Serializable {

	public boolean validate(GlobalBean fsGlobal, Connection privateConnection, Connection centerConnection, Connection globalConnection, Map<String, Object> transientVar) throws Exception;

	/**
	 * Runs the bean's own work on the connection for the global's action.
	 */
	public void handle(GlobalBean fsGlobal, Connection connection) throws Exception;
}
//ENDGEN IGNORE

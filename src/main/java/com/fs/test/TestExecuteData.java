/*
 * Defines an execute data class whose constructor installs a filter for the field fielddecimal.
 * The filter formats that field as a decimal with grouping and four decimal places, and hands
 * every other field to the base filter. main registers this class with the execute bean's
 * mapClass, sets a query on sample under section REFDB with action collect, and applies the flag
 * overrides. It then transports the bean and prints each element it enumerates.
 */
package com.fs.test;

import com.fs.bean.ExecuteBean;
import com.fs.bean.ExecuteData;
import com.fs.bean.ctrl.BeanEvent;
import com.fs.bean.ctrl.BeanFilterAdapter;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.GlobalBean;

import java.math.BigDecimal;
import java.util.Enumeration;

public class TestExecuteData extends ExecuteData {
	
	/**
	 * This is an inner class, so it needs an enclosing instance, which the constructor below
	 * supplies.
	 */
	public class FilterExecuteDataAdapter extends BeanFilterAdapter {
		
		private BeanFormat formater =  new BeanFormat();
		
		@Override
		public String filterBean(BeanEvent evt) {
			// The id is compared without regard to case. The source is cast to BigDecimal, so this
			// field's value must be a BigDecimal or the cast throws.
			if ("fielddecimal".equalsIgnoreCase(evt.getId())) {
				return formater.formatDecimal((BigDecimal) evt.getSource(), "#,###,##0.0000");
			} else {
				return super.filterBean(evt);
			}
		}
	}
	
	public TestExecuteData() {
		setFilter(new FilterExecuteDataAdapter());
	}

	public static void main(String[] args) {
		
try {
			int status = 1;
			
			GlobalBean fsGlobal = new GlobalBean();
			fsGlobal.setFsSection("REFDB");
			fsGlobal.setFsProg("tso001");
			fsGlobal.setFsVar("fsUser","tso");
			fsGlobal.setFsAction("collect");
			
			ExecuteBean fsExecuteBean = new ExecuteBean();
			// The class is registered before transport, while the SQL is still being set up.
			fsExecuteBean.mapClass(TestExecuteData.class);
			
			KnSQL sql = fsExecuteBean.getKnSQL();
			sql.clear();
			sql.append("select * from sample");
			sql.setParameter("status", status);

			// load argument
			int isz = args.length;
	        
	        for (int i=0;i<isz;i++) {
	            String para = args[i];
	            
	            if ( para.equalsIgnoreCase("-ms") ) {
	            	if (args.length > i+1) {
	            		fsGlobal.setFsSection(args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-action") ) {
	            	if (args.length > i+1) {
	            		fsGlobal.setFsAction(args[i+1]);
	            	}
	            }  else if ( para.equalsIgnoreCase("-sql") ) {
	            	if (args.length > i+1) {
	            		sql.setSQL(args[i+1]);
	            	}
	            }
	        }

	        TheTransportor.transport(fsGlobal, fsExecuteBean);
	        
			// elements may return null, which the check below handles, and each element is cast to
			// ExecuteBean.
			Enumeration fsElements = fsExecuteBean.elements();
			
			if (fsElements != null) {
				while (fsElements.hasMoreElements()) {
					ExecuteBean b = (ExecuteBean) fsElements.nextElement();
					System.out.println(b);
				}
			}
	        
		} catch (Exception ex) {
			ex.printStackTrace();
		}
}
}

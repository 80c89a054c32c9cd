/*
 * Builds an execute bean whose SQL is a stored-procedure call with a named status parameter, under
 * section EXIM and action collect. Flags can override the section, the action or the SQL text. The
 * bean is then transported, and it is printed both as text and as JSON.
 */
package com.fs.test;

import com.fs.bean.ExecuteBean;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

public class TestExecuteBean {

	public static void main(String[] args) {
		
		try {

			int status = 1;
			
			GlobalBean fsGlobal = new GlobalBean();
			fsGlobal.setFsSection("EXIM");
			fsGlobal.setFsProg("tso001");
			fsGlobal.setFsVar("fsUser","tso");
			fsGlobal.setFsAction("collect");
			
			ExecuteBean fsExecuteBean = new ExecuteBean();
			KnSQL sql = fsExecuteBean.getKnSQL();
			sql.clear();
			// "?status" is a named placeholder, and setParameter below binds it to 1.
			sql.append("{call MyProc(?status)}");
			sql.setParameter("status", status);
			
			// load argument
			int isz = args.length;
	        
	        // Flag names match without regard to case, and each flag takes the next argument as
	        // its value. A trailing flag has no value and is ignored.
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
	            } else if ( para.equalsIgnoreCase("-sql") ) {
	            	if (args.length > i+1) {
	            		sql.setSQL(args[i+1]);
	            	}
	            }
	        }

	        // Transport runs only after every flag has been applied, so the overrides take effect.
	        TheTransportor.transport(fsGlobal, fsExecuteBean);
	        
	        System.out.println(fsExecuteBean);
	        System.out.println(fsExecuteBean.toJSON());
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

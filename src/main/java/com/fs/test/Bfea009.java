/*
 * Builds a bank record of eleven VARCHAR fields with default values, lets command-line flags
 * override the section, the action or any field, and then sends the record through the bean's
 * transport with a global context. If the action is still "retrieve" after parsing, a query header
 * is attached that selects from tbk by bank code and branch code, and the passport is switched to
 * "knlookup" first. After transport it prints the affected row count, the bean and each attached
 * passport object. Exceptions only print a stack trace, and the program then calls System.exit(0).
 */
package com.fs.test;

import com.fs.bean.EntityBean;
import com.fs.bean.util.GlobalBean;
import com.valdelio.library.tbean.TbHeader;

import java.sql.Types;
import java.util.List;

public class Bfea009 {


	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		
		try {

			// Each field is declared as VARCHAR before it gets a value. These names are the same
			// keys used by setString, by the flag handlers and by the query header below.
			EntityBean bean = new EntityBean();
			bean.addSchema("bankcode",Types.VARCHAR);
			bean.addSchema("bankbranchcode",Types.VARCHAR);
			bean.addSchema("bankename",Types.VARCHAR);
			bean.addSchema("banktname",Types.VARCHAR);
			bean.addSchema("bankbranchename",Types.VARCHAR);
			bean.addSchema("bankbranchtname",Types.VARCHAR);
			bean.addSchema("bankcheqcode",Types.VARCHAR);
			bean.addSchema("bankshortname",Types.VARCHAR);
			bean.addSchema("branchshortname",Types.VARCHAR);
			bean.addSchema("regionflag",Types.VARCHAR);
			bean.addSchema("compaccno",Types.VARCHAR);
			
			bean.setString("bankcode","TSO");
			bean.setString("bankbranchcode","TSO");
			bean.setString("bankename","TASSUN");
			bean.setString("banktname","TASSUN");
			bean.setString("bankbranchename","TSO");
			bean.setString("bankbranchtname","TASSUN");
			bean.setString("bankcheqcode","TSO");
			bean.setString("bankshortname","TSO");
			bean.setString("branchshortname","TSO");
			bean.setString("regionflag","1");
			bean.setString("compaccno","1");
			
			// Bank code and branch code are marked as key fields, and they are also the two values
			// bound as query parameters in the retrieve branch.
			bean.setKeyfield("bankcode");
			bean.setKeyfield("bankbranchcode");
			
			// The context defaults to section ISEC and action retrieve, and the -ms and -action
			// flags below can replace either one.
			GlobalBean fsGlobal = new GlobalBean();
			fsGlobal.setFsSection("ISEC");
			fsGlobal.setFsProg("bfea009");
			fsGlobal.setFsVar("fsUser","tso");
			fsGlobal.setFsPassport("Bfei009");
			fsGlobal.setFsAction("retrieve");
			
			// load argument
			int isz = args.length;
	        
	        // Flag names match without regard to case, and each flag takes its value from the next
	        // argument. A flag in last position has no value and is ignored. The value is not
	        // skipped, so it is tested as a flag too. Unknown arguments do nothing, and if a flag
	        // repeats, the last one wins. For example, "-bank KB -branch 001" sets bankcode to KB
	        // and bankbranchcode to 001.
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
	            } else if ( para.equalsIgnoreCase("-bank") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankcode",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-branch") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankbranchcode",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-ename") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankename",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-tname") ) {
	            	if (args.length > i+1) {
	            		bean.setString("banktname",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-brename") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankbranchename",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-brtname") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankbranchtname",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-chqcode") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankcheqcode",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-short") ) {
	            	if (args.length > i+1) {
	            		bean.setString("bankshortname",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-brshort") ) {
	            	if (args.length > i+1) {
	            		bean.setString("branchshortname",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-rf") ) {
	            	if (args.length > i+1) {
	            		bean.setString("regionflag",args[i+1]);
	            	}
	            } else if ( para.equalsIgnoreCase("-acno") ) {
	            	if (args.length > i+1) {
	            		bean.setString("compaccno",args[i+1]);
	            	}
	            }
	        }
			
			// This comparison is case sensitive, so "-action RETRIEVE" skips the header. The
			// parameters are read after parsing, so flag values reach the query, and their order
			// matches the two placeholders.
			if (fsGlobal.getFsAction().equals("retrieve") ) {

				TbHeader header = new TbHeader();
				header.setSQL("select * from tbk where bankcode = ? and bankbranchcode = ? ");
				header.addParameter(bean.getString("bankcode"));
				header.addParameter(bean.getString("bankbranchcode"));
				
				// These are the header's column names, listed in the same order as the schema
				// above.
				header.add("bankcode");
				header.add("bankbranchcode");
				header.add("bankename");
				header.add("banktname");
				header.add("bankbranchename");
				header.add("bankbranchtname");
				header.add("bankcheqcode");
				header.add("bankshortname");
				header.add("branchshortname");
				header.add("regionflag");
				header.add("compaccno");
				
				// The passport becomes knlookup only on the retrieve path; any other action keeps
				// Bfei009.
				fsGlobal.setFsPassport("knlookup");
				bean.getPassports().add(header);
			}
			
			try {
				// This inner catch reports a failed transport or a failed print without reaching
				// the outer handler.
				bean.transport(fsGlobal);
				
				int rows = bean.effectedTransactions();
				System.out.println("effected "+rows+" rows.");
				System.out.println("this : "+bean);
				
				List passports = bean.getPassports();
				for (Object object : passports) {
					System.out.println(object);
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		System.exit(0);
	}

}

package com.fs.bean;

/**
 * A user's tuser row, read by retrieving the bean.
 */
public class SignonBean extends ExecuteBean {

	public void setUser(String user) {
		getKnSQL().clear();
		getKnSQL().append("select * from tuser where userid = ?userid");
		getKnSQL().setParameter("userid", user);
	}
}

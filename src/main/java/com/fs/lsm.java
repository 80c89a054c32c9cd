package com.fs;

import java.lang.reflect.Method;

/**
 * Lists a class: the class, its superclasses and interfaces, and its public methods, one a line.
 */
public class lsm {

	public void listing(Class c) {
		if (c == null) {
			return;
		}
		System.out.println("class " + c.getName());
		for (Class s = c.getSuperclass(); s != null; s = s.getSuperclass()) {
			System.out.println("extends " + s.getName());
		}
		for (Class s = c; s != null; s = s.getSuperclass()) {
			for (Class i : s.getInterfaces()) {
				System.out.println("implements " + i.getName());
			}
		}
		for (Method m : c.getMethods()) {
			System.out.println(m);
		}
	}
}

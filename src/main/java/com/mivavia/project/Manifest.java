/*
 * Holds app-specific permission names as compile-time string constants, grouped under a nested
 * permission class so other code can refer to them.
 */
package com.mivavia.project;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE =
				"com.mivavia.project.permission.C2D_MESSAGE";

		public static final String MESSAGE =
				"com.mivavia.project.push.permission.MESSAGE";

		public static final String MIPUSH_RECEIVE =
				"com.mivavia.project.permission.MIPUSH_RECEIVE";
	};
}

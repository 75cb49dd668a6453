package com.lorvono.ydmerge;

import java.security.Permission;

/**
 * Runs code that quits the app (Process.killProcess, then System.exit) without ending the test
 * JVM: the exit is refused and its status given back (null when the code did not exit).
 */
public final class NoExit {
    public static Integer run(Runnable quitting) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            quitting.run();
        } catch (SecurityException e) {
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}

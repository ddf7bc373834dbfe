// Replacement for xUtils (com.lidroid.xutils), not served: the error of a download record's database work.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}

package com.tools.component.httpclient.defclient;

/**
 * Wraps a file-writing failure, which callback reports as -7.
 */
class FileSaveException extends Exception {
    private static final long serialVersionUID = -7537295414472228330L;

    FileSaveException(Throwable t) {
        super(t);
    }
}

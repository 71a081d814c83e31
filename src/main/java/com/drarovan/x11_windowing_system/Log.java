package com.drarovan.x11_windowing_system;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The windowing system's log, on java.util.logging. */
final class Log extends Logger {

    Log(final String name) {
        super(name, null);
        setParent(Logger.getLogger(""));
    }

    void warn(final String message) {
        warning(message);
    }

    void error(final Throwable t) {
        log(Level.SEVERE, String.valueOf(t), t);
    }
}

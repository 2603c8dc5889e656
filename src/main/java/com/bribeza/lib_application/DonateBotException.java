/*
 * Checked exception whose only content is a reason message string.
 */
package com.bribeza.lib_application;

public class DonateBotException extends Exception {
    /**
     * Package-private, so only code in this package can construct it.
     */
    DonateBotException(String reason) {
        super(reason);
    }
}

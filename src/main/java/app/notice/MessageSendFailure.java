/*
 * Declares an ErrorHandler subtype for SimpleResult that adds no members, so it differs from its
 * siblings only by its class.
 */
package app.notice;

import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.ErrorHandler;

public class MessageSendFailure extends ErrorHandler<SimpleResult> {
}

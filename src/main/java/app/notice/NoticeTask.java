/*
 * A CachedResultHandler for SimpleResult that keeps the Notice given at construction and returns
 * it unchanged from getNotice.
 */
package app.notice;

import it.onair.suedtirol1.business.entity.Notice;
import it.onair.suedtirol1.business.entity.SimpleResult;

import app.handler.CachedResultHandler;

public class NoticeTask extends CachedResultHandler<SimpleResult> {

    private Notice notice;

    public NoticeTask(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }

}

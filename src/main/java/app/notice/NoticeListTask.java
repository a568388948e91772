package app.notice;

import it.onair.suedtirol1.business.entity.Notice;

/**
 * Adds no behaviour; its own type is its only difference from NoticeTask.
 */
public class NoticeListTask extends NoticeTask {

  public NoticeListTask(Notice notice) {
    super(notice);
  }

}

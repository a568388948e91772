/*
 * A NoticeTask subtype that passes its Notice to the parent and adds no behaviour.
 */
package app.notice;

import it.onair.suedtirol1.business.entity.Notice;

public class MessageAudioUploadSuccess extends NoticeTask {

  public MessageAudioUploadSuccess(Notice notice) {
    super(notice);
  }

}

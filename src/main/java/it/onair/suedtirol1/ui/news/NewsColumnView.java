/*
 * Column-style content for one news article, built on ColumnView. On construction it styles the
 * three title views, applies the grey theme, fixes the middle title at two lines and hides the
 * subtitle. setNews fills the timestamp, title and author line from a News.NewsArticle and picks a
 * category cover image from its Verortung value. applyGreyTheme and applyWhiteTheme recolor the
 * cover and titles at any time after construction.
 */
package it.onair.suedtirol1.ui.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.BindString;

import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.News;
import it.onair.suedtirol1.ui.view.ColumnView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsColumnView extends ColumnView {


  /**
   * Prefix placed before the author name; NewsColumnView_ViewBinding reads it from resources.
   */
  @BindString(R.string.news_article_from)
  protected String sarticlefrom;
  protected News.NewsArticle article;

  public NewsColumnView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(context, attrs, 0);
  }

  /**
   * Initializes the styling and layout of the view.
   */
  private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {

    MainApplication app = (MainApplication) context.getApplicationContext();

    // Styling is skipped in the layout editor preview, but the layout changes below still apply
    // there.
    if (!this.isInEditMode()) {

      styleTitle(tvTopTitle, Typeface.NORMAL, blackColor);
      styleTitle(tvMiddleTitle, Typeface.BOLD, blackColor);
      styleTitle(tvSubTitle, Typeface.NORMAL, blackColor);

      applyGreyTheme();
    }

    // The title always takes exactly two lines and truncates longer text; its height then wraps
    // those two lines.
    tvMiddleTitle.setMaxLines(2);
    tvMiddleTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);

    tvMiddleTitle.setLines(2);
    ViewGroup.LayoutParams layoutParams = tvMiddleTitle.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    tvMiddleTitle.setLayoutParams(layoutParams);

    tvSubTitle.setVisibility(GONE);


    rcvContainer.requestLayout();

  }

  private void setImage(News.NewsArticle article) {
    // Null is handled first because a switch on a null String throws NullPointerException.
    // Matching is exact and case-sensitive, so any other value, such as lokal, gets the general
    // image.
    if (article.getVerortung() == null) {
      Picasso.get().load(R.drawable.newscategory_general).into(ivCover);
    } else {
      switch (article.getVerortung()) {
        case "Lokal":
          Picasso.get().load(R.drawable.newscategory_local).into(ivCover);
          break;
        case "National":
          Picasso.get().load(R.drawable.newscategory_national).into(ivCover);
          break;
        case "International":
          Picasso.get().load(R.drawable.newscategory_international).into(ivCover);
          break;
        case "Sport":
          Picasso.get().load(R.drawable.newscategory_sport).into(ivCover);
          break;
        default:
          Picasso.get().load(R.drawable.newscategory_general).into(ivCover);
      }
    }
  }

  public void applyGreyTheme() {
    ivCover.setColorFilter(iconGrey);

    styleTitle(tvTopTitle, Typeface.NORMAL, blackColor);
    styleTitle(tvMiddleTitle, Typeface.BOLD, blackColor);
    styleTitle(tvSubTitle, Typeface.NORMAL, blackColor);
  }


  public void applyWhiteTheme() {
    ivCover.setColorFilter(whiteColor);

    styleTitle(tvTopTitle, Typeface.NORMAL, whiteColor);
    styleTitle(tvMiddleTitle, Typeface.BOLD, whiteColor);
    styleTitle(tvSubTitle, Typeface.NORMAL, whiteColor);
  }

  public void setNews(News.NewsArticle article) {

    this.article = article;

    // Comparing day strings tells whether the update is from today. An article updated today at
    // 09:30 shows just 09:30, while one from any other day gets the full dd.MM.yyyy HH:mm form;
    // both use the device's default time zone.
    SimpleDateFormat format1 = new SimpleDateFormat("ddMMyyyy");

    String pattern = "dd.MM.yyyy HH:mm";
    if (format1.format(this.article.getLastUpdate()).equals(format1.format(new Date()))) {
      pattern = "HH:mm";
    }

    SimpleDateFormat format2 = new SimpleDateFormat(pattern);
    tvTopTitle.setText(format2.format(this.article.getLastUpdate()));
    tvMiddleTitle.setText(this.article.getTitel());
    // Names shorter than two characters, including empty ones, give an empty subtitle; otherwise
    // it reads prefix, space, name.
    tvSubTitle.setText(this.article.getAutor().getName().length() < 2 ? "" : (sarticlefrom + " " + this.article.getAutor().getName()));

    setImage(article);
  }

}

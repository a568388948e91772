/*
 * Expandable list row for one news article, with a NewsColumnView summary on top and a header and
 * body that show only when expanded. Collapsed rows use colorPrimary and the grey column theme,
 * expanded rows use colorPrimaryDark and the white theme, and expanded records which state was
 * applied last. Like CurrentNewsPlayer, it gets a NewsPlayerPresenter by injection and registers
 * as its view. setNews asks that presenter to load the article's audio, but every player callback
 * here is empty.
 */
package it.onair.suedtirol1.ui.news;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentNews;
import it.onair.suedtirol1.business.entity.News;

public class NewsItem extends RelativeLayout implements NewsPlayerView {

    @BindView(R.id.columnView) protected NewsColumnView cvcolumnView;

    @BindView(R.id.titles) protected LinearLayout rlTitles;

    @BindView(R.id.newsitemwrapper) LinearLayout llnewsItemWrapper;

    @BindView(R.id.articleheader) protected TextView tvarticleHeader;

    @BindView(R.id.articlebody) protected TextView tvarticleBody;

    protected News.NewsArticle article;

    @BindColor(R.color.colorPrimary) protected int colorPrimary;

    @BindColor(R.color.colorPrimaryDark) protected int colorPrimaryDark;

    /**
     * Only collapse and expand change this; isExpanded reports it.
     */
    private boolean expanded = false;

    NewsPlayerPresenter presenter;

    public NewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public static NewsItem create(ViewGroup parent) {
        return (NewsItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.news_lv_newsitem, parent, false);
    }

    /**
     * Installs a transition with the disappearing animation turned off, so the header and body
     * vanish at once while other layout changes still animate. The transition stays on this layout
     * for later expands.
     */
    public void collapse() {
        LayoutTransition lt = new LayoutTransition();
        lt.disableTransitionType(LayoutTransition.DISAPPEARING);

        setLayoutTransition(lt);

        tvarticleHeader.setVisibility(GONE);
        tvarticleBody.setVisibility(GONE);
        cvcolumnView.applyGreyTheme();

        setBackground(colorPrimary);

        expanded = false;
    }

    public void expand() {
        tvarticleHeader.setVisibility(VISIBLE);
        tvarticleBody.setVisibility(VISIBLE);
        setBackground(colorPrimaryDark);

        cvcolumnView.applyWhiteTheme();

        expanded = true;
    }

    public News.NewsArticle getNews() {
        return article;
    }

    /**
     * Unlike CurrentNewsPlayer, injection runs here before inflating; either way, presenter must
     * be set before attachView. setBackground waits for ButterKnife.bind because it needs the
     * wrapper view and colorPrimary.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {

        ((MainApplication) getContext().getApplicationContext()).getAppComponent().injectNewsItem(this);

        LayoutInflater.from(context).inflate(R.layout.news_lv_newsitem_childs, this, true);

        presenter.attachView(this);

        /* Bind views to objects */
        ButterKnife.bind(this);

        setBackground(colorPrimary);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.onHide();
        super.onDetachedFromWindow();
    }

    /**
     * Overloads View.setBackground with a color: it paints the inner wrapper, not this view, with
     * corners rounded by 5 pixels.
     */
    public void setBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(5);
        llnewsItemWrapper.setBackground(background);
    }

    public void setNews(News.NewsArticle article) {

        this.article = article;

        cvcolumnView.setNews(this.article);

        tvarticleHeader.setText(Html.fromHtml(article.getTitel()));
        tvarticleBody.setText(this.article.getText());
        // API 24 and later take the mode flag, and older versions use the one-argument form; title
        // and text are read as HTML, so tags and entities render instead of showing literally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tvarticleHeader.setText(Html.fromHtml(this.article.getTitel(), Html.FROM_HTML_MODE_LEGACY));
            tvarticleBody.setText(Html.fromHtml(this.article.getText(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvarticleHeader.setText(Html.fromHtml(this.article.getTitel()));
            tvarticleBody.setText(Html.fromHtml(this.article.getText()));
        }

        // Each row asks for its own article's audio as soon as its content is set.
        presenter.loadAudio(this.article.getCurrentAudioSource());
    }


    /**
     * NewsItem registers as a player view, but it ignores every callback from here down.
     */
    @Override
    public void enableStreamButton() {
    }

    @Override
    public void disableStreamButton() {
    }

    @Override
    public void onPlaybackStopped() {

    }

    @Override
    public void onPlaybackStarted(int duration) {

    }

    @Override
    public void resetPlayer() {

    }

    @Override
    public void setCurrentNews(CurrentNews currentNews) {

    }

    @Override
    public void setProgress(int position) {

    }
}

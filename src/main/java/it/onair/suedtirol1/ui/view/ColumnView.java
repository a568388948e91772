/*
 * Builds a row that inflates a fixed column layout into itself, binds its child views and color
 * resources through ButterKnife, and styles three stacked titles from XML attributes. The base
 * class sets the background first, then this class's private applyAttributes reads the title
 * attributes, inflates, binds and applies the styles. Subclasses add their own right-hand content
 * into rlRightBox after super() returns, reading the protected bound fields.
 */
package it.onair.suedtirol1.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class ColumnView extends RoundedCornersView {

    @BindView(R.id.container)
    protected RoundedCornersView rcvContainer;

    @BindView(R.id.infoContainer)
    protected LinearLayout rlInfoContainer;
    @BindView(R.id.titles)
    protected LinearLayout rlTitles;
    @BindView(R.id.coverimage)
    protected ImageView ivCover;
    @BindView(R.id.rightbox)
    protected RelativeLayout rlRightBox;

    @BindView(R.id.toptitle)
    protected TextView tvTopTitle;
    @BindView(R.id.middletitle)
    protected TextView tvMiddleTitle;
    @BindView(R.id.subtitle)
    protected TextView tvSubTitle;

    @BindColor(R.color.colorPrimary)
    protected int colorPrimary;
    @BindColor(R.color.colorPrimaryDark)
    protected int colorPrimaryDark;
    @BindColor(R.color.previousSongBackgorundColor)
    protected int previousSongBackgorundColor;
    @BindColor(R.color.iconGrey)
    protected int iconGrey;
    @BindColor(R.color.nextSongBackgoundColor)
    protected int nextSongBackgoundColor;
    @BindColor(R.color.black)
    protected int blackColor;
    @BindColor(R.color.white)
    protected int whiteColor;

    /**
     * Typeface style constants read from XML: 0 (the default) is Typeface.NORMAL, 1 bold, 2 italic
     * and 3 bold italic, passed straight to setTypeface.
     */
    private int topTitleStyle;
    private int topTitleColor;
    private int middleTitleStyle;
    private int middleTitleColor;
    private int subTitleStyle;
    private int subTitleColor;


    protected LayoutInflater inflater;

    public ColumnView(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    /**
     * Private, so it does not override the same-named methods in the base class or subclasses;
     * each constructor level runs its own copy, in order from base to subclass.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ColumnView,
                0, 0
        );

        // Absent attributes fall back to normal style and Color.BLACK; the finally block returns
        // the TypedArray even if a read throws.
        try {
            topTitleStyle   = a.getInteger(R.styleable.ColumnView_topTitleStyle, 0);
            topTitleColor   = a.getColor(R.styleable.ColumnView_topTitleColor, Color.BLACK);
            middleTitleStyle   = a.getInteger(R.styleable.ColumnView_middleTitleStyle, 0);
            middleTitleColor   = a.getColor(R.styleable.ColumnView_middleTitleColor, Color.BLACK);
            subTitleStyle   = a.getInteger(R.styleable.ColumnView_subTitleStyle, 0);
            subTitleColor   = a.getColor(R.styleable.ColumnView_subTitleColor, Color.BLACK);
        } finally {
            a.recycle();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so the bind below searches inside it.
        View v = inflater.inflate(R.layout.zview_column_view, this);
        // ButterKnife picks the binding class from the runtime class of this, so a subclass
        // instance gets its own _ViewBinding here, still inside this constructor.
        ButterKnife.bind(this, v);
        // Must come after binding, because the title views are null until bind fills them.
        styleTitle(tvTopTitle, topTitleStyle, topTitleColor);
        styleTitle(tvMiddleTitle, middleTitleStyle, middleTitleColor);
        styleTitle(tvSubTitle, subTitleStyle, subTitleColor);
    }

    public void styleTitle(TextView textView, int style, int color){
        textView.setTextColor(color);
        textView.setTypeface(null, style);
    }
}

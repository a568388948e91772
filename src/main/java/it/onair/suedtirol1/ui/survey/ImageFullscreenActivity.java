/*
 * Shows one image full screen in a zoomable PhotoView, under a toolbar with a title. The image URL
 * comes from the intent extra EXTRA_IMAGE_URL and the title from EXTRA_TITLE. A missing or empty
 * title falls back to the survey title string. A missing or empty URL leaves the image blank.
 */
package it.onair.suedtirol1.ui.survey;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;

public class ImageFullscreenActivity extends AppCompatActivity {

    @BindView(R.id.image)
    protected PhotoView imageView;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_fullscreen);

        ButterKnife.bind(this);

        // The back arrow is tinted with colorPrimaryDark before it is used as the up indicator.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        if (upArrow != null) {
            upArrow.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        if (getIntent() != null) {
            String imageUrl = getIntent().getStringExtra("EXTRA_IMAGE_URL");
            String title = getIntent().getStringExtra("EXTRA_TITLE");

            if (TextUtils.isEmpty(title)) {
                toolbar.setTitle(getString(R.string.survey_title));
            } else {
                toolbar.setTitle(title);
            }

            // Picasso loads the image asynchronously into imageView, with no placeholder or error
            // image set.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get()
                        .load(imageUrl)
                        .into(imageView);
            }
        }
    }

}

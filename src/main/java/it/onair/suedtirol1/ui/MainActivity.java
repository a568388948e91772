package it.onair.suedtirol1.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import it.onair.suedtirol1.R;

/**
 * The main screen: toolbar, navigation drawer and the content frame in which AbstractS1Activity
 * shows the drawer screens. The int extra "NotificationIntent" names the drawer item to open.
 */
public class MainActivity extends AbstractS1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        actionBarToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The item chosen in onNavigationItemSelected is opened once the drawer is shut.
                if (pendingMenuItem != null) {
                    int itemId = pendingMenuItem.itemId;
                    pendingMenuItem = null;
                    navigateToItem(itemId);
                }
            }
        };
        drawerLayout.addDrawerListener(actionBarToggle);
        // While a detail screen shows the up arrow, the toolbar's navigation button goes back.
        actionBarToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        actionBarToggle.syncState();

        // showDetailFragment swaps the drawer button for the up arrow and locks the drawer; both
        // come back when the last detail screen is left.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                actionBarToggle.setDrawerIndicatorEnabled(true);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });

        navigateToItem(getIntent().getIntExtra("NotificationIntent", R.id.nav_onair));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
}

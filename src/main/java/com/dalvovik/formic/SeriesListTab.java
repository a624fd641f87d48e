/*
 * Shows a series screen: a cover image sized from the screen width sits above a tab strip whose
 * pages come from PageAdapter. onCreate builds the views and registers a Firebase listener on
 * "adsref" that copies ad ids into the interid and nativeid fields. onDestroy unregisters that
 * same listener, so serverref and adsListener must already have been set by onCreate.
 */
package com.dalvovik.formic;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.dalvovik.formic.Adapter.PageAdapter;

public class SeriesListTab extends AppCompatActivity {
   ImageView cover;
   RelativeLayout cover_layout;
   String interid;
   String nativeid;
   DatabaseReference serverref;
   ValueEventListener adsListener;
   TabLayout tabLayout;
   ViewPager viewPager;
   PageAdapter viewPagerAdapter;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_series_list_tab);
      this.cover_layout = (RelativeLayout)this.findViewById(R.id.cover_layout);
      this.cover = (ImageView)this.findViewById(R.id.cover);
      // A missing "cover" extra becomes the text "null" rather than null, so the Picasso load
      // below fails and shows the error drawable.
      String coverUrl = "" + this.getIntent().getStringExtra("cover");
      this.viewPager = (ViewPager)this.findViewById(R.id.viewPager);
      this.serverref = FirebaseDatabase.getInstance().getReference("adsref");
      // The listener stays registered until onDestroy and runs again on every change under
      // "adsref"; interid and nativeid stay null until the first callback arrives.
      this.adsListener = this.serverref.addValueEventListener(new ValueEventListener() {
         public void onDataChange(DataSnapshot dataSnapshot) {
            // The last child's ad ids win
            for (DataSnapshot child : dataSnapshot.getChildren()) {
               String interId = "" + (String)child.child("interid").getValue();
               String nativeId = "" + (String)child.child("nativeid").getValue();
               SeriesListTab.this.interid = interId;
               SeriesListTab.this.nativeid = nativeId;
            }

         }

         public void onCancelled(DatabaseError error) {
         }
      });
      // The adapter is attached before setupWithViewPager so that the tabs are built from its
      // pages.
      this.viewPagerAdapter = new PageAdapter(this.getSupportFragmentManager());
      this.viewPager.setAdapter(this.viewPagerAdapter);
      this.tabLayout = (TabLayout)this.findViewById(R.id.tabs);
      this.tabLayout.setupWithViewPager(this.viewPager);
      Display display = this.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int width = size.x;
      // The cover height is three quarters of the width in integer math; for example, a width of
      // 1080 px gives a height of 810 px.
      this.cover.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 75 / 100));
      Picasso.with(this.getApplicationContext()).load(coverUrl).error(R.drawable.small_tumb).into(this.cover);
   }

   public void onBackPressed() {
      // finish is called before the default back handling, which would also close the activity.
      this.finish();
      super.onBackPressed();
   }

   public void onDestroy() {
      this.finish();
      super.onDestroy();
      // Detaching here stops later "adsref" updates from writing into a destroyed activity.
      this.serverref.removeEventListener(this.adsListener);
   }
}

/*
 * Shows a splash screen that reads a server-state record from the Firebase Realtime Database and
 * decides whether the app may start. Depending on that record it shows a blocking maintenance or
 * network-error dialog, shows an update dialog, or calls canGo. canGo reads the newslider node
 * once and turns its children into nine parallel string lists in reverse order. It then waits two
 * seconds on a background thread and starts MainActivity with those lists and the links saved from
 * the server record. onCreate attaches the server listener, onDestroy removes it, and onStop
 * finishes the activity, so the splash ends as soon as it is no longer visible.
 */
package com.dalvovik.formic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalvovik.formic.Adapter.Blog;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class SplashActivity extends AppCompatActivity {
    private final static int PERMISSION_STORAGE_CODE = 1000;
    /**
     * Read only with single-value reads in canGo, so no listener on it needs removing.
     */
    private DatabaseReference sliderref;
    public Intent intent;
    Boolean Night_Mode;
    SharedPreferences mPrefs;
    /**
     * The nine lists are rebuilt by each slider read in canGo. The same index in every list
     * belongs to the same slider child, and each list goes to MainActivity as an extra under a key
     * equal to its field name.
     */
    ArrayList<String> qual;
    ArrayList<String> list;
    ArrayList<String> img;
    ArrayList<String> cover;
    ArrayList<String> vol;
    ArrayList<String> vdo;
    ArrayList<String> length;
    ArrayList<String> size;
    ArrayList<String> date;
    /**
     * These are copied from each server child in turn, so after a callback they hold the last
     * child's values. canGo reads them only later, when it builds the MainActivity intent.
     */
    String lastPolicy;
    String lastTerms;
    String lastOtherApp;
    Calendar calendar;
    SharedPreferences.Editor editor;
    SharedPreferences sharedpreferences;
    ConnectivityManager connec;
    Blob blob;
    /**
     * lastAppLink, lastAppDownLink and lastTest are written and read the same way as the three
     * fields declared above.
     */
    String title, img1, img2, img3, img4, tit1, tit2, tit3, tit4,lastAppLink,lastAppDownLink,lastTest;
    String cvlink;
    /**
     * Kept so that onDestroy can detach exactly the listener added in onCreate.
     */
    private DatabaseReference serverref;
    private ValueEventListener serverListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            // Firebase allows persistence to be set only before the database instance is first
            // used, so a second onCreate in the same process throws here; the empty catch swallows
            // that.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e){}
        sharedpreferences = getSharedPreferences("myLink", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        sliderref = FirebaseDatabase.getInstance().getReference().child("newslider");
        serverref=FirebaseDatabase.getInstance().getReference("newserverref");
        // The listener is still attached below. If it later fires while offline, the online check
        // inside it shows this same dialog again.
        if(!isOnline()){
            showServerMaintain("Failed To Connect!!","Please check your network and try again!");
        }

        // The listener stays attached until onDestroy, so the server-state check runs again on every
        // change under newserverref. It also runs once for each child, so two children can open two
        // dialogs or call canGo twice.
        serverListener = serverref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot dataSnapshot:snapshot.getChildren()){

                   // The "" prefix turns a missing field into the string "null". That matches none
                   // of off, update or on, so it ends in the final else and shows the
                   // network-error dialog.
                   String server=""+(String) dataSnapshot.child("server").getValue();
                   String serverError=(String) dataSnapshot.child("server_error").getValue();
                   String upTitle=""+(String) dataSnapshot.child("uptitle").getValue();
                   String upMessage=""+(String) dataSnapshot.child("upmessage").getValue();
                   String upPsLink=""+(String) dataSnapshot.child("uppslink").getValue();
                   String upDlLink=""+(String) dataSnapshot.child("updlink").getValue();
                   // This value can be null when the field is missing. The Boolean.TRUE.equals
                   // call below turns null into false, which makes the update optional.
                   Boolean upClose =(Boolean) dataSnapshot.child("upclose").getValue();
                   String mtTitle=""+(String) dataSnapshot.child("mttitle").getValue();
                   String mtMessage=""+(String) dataSnapshot.child("mtmessage").getValue();
                   String coverImg =(String) dataSnapshot.child("coverimg").getValue();
                   // Versions are compared as numbers, not strings. With oldVersion 1.2 and
                   // newversion 1.3 the update dialog appears; with 1.2 and 1.2 the app proceeds
                   // as if the server were "on". A whole number such as 2 arrives as a Long.
                   Number newVersion =(Number) dataSnapshot.child("newversion").getValue();
                   String appLink=""+(String) dataSnapshot.child("applink").getValue();
                   String appDownLink=""+(String) dataSnapshot.child("appdownlink").getValue();
                   String policy=""+(String) dataSnapshot.child("policy").getValue();
                   String terms=""+(String) dataSnapshot.child("terms").getValue();
                   String otherApp=""+(String) dataSnapshot.child("otherapp").getValue();
                   String test=""+(String) dataSnapshot.child("test").getValue();
                   // This is the installed version that the server's newversion is checked
                   // against.
                   Double oldVersion=1.2;

                   // With several children, each pass overwrites these fields, so the last child's
                   // links are the ones handed to MainActivity.
                   lastTest=test;
                    lastAppLink=appLink;
                    lastAppDownLink=appDownLink;
                    lastPolicy=policy;
                    lastTerms=terms;
                    lastOtherApp=otherApp;


                    // With persistence on, a snapshot can come from the local cache while the
                    // device is offline. Re-checking here shows the network dialog instead of
                    // acting on cached state.
                    if (isOnline()) {
                        if (server.equals("off")){
                            showServerMaintain(mtTitle,mtMessage);
                        }else if (server.equals("update")){
                            if (oldVersion<newVersion.doubleValue()){
                                showUpdateDialog(upTitle,upMessage,upPsLink,upDlLink,Boolean.TRUE.equals(upClose));
                            }else {
                                canGo();
                            }
                        }else if (server.equals("on")){
                            canGo();
                        }else {
                            showServerMaintain("Failed To Connect!!","Please check your network and try again!");
                        }

                    } else {
                        
                        showServerMaintain("Failed To Connect!!","Please check your network and try again!");
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Builds a dialog that cannot be cancelled with back or an outside tap, so one of its three
     * buttons must be pressed. Both link buttons open the link through the system, and that stops
     * this activity. onStop then finishes it whatever close is.
     */
    private void showUpdateDialog(String title, String message, String playStoreLink, String downloadLink, boolean close) {
        AlertDialog.Builder builder=new AlertDialog.Builder(SplashActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Play Store", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "" prefix is kept so that a null link still parses, as the string "null".
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(""+playStoreLink));
                startActivity(intent);
                // The close flag marks a mandatory update. Only then does Close quit the app;
                // otherwise, or when the flag is missing, Close dismisses the dialog and continues
                // into the app.
                if (close){
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (close){
                    SplashActivity.this.finish();
                }else {
                    dialog.dismiss();
                    // canGo continues exactly as if the server state were "on".
                    canGo();
                }
            }
        });
        builder.setNeutralButton("Download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(""+downloadLink));
                startActivity(intent);
                if (close){
                    dialog.dismiss();
                }
            }
        });

        builder.create().show();
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button closes the splash. The app
     * never goes further from here.
     */
    private void showServerMaintain(String title,String message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(SplashActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity.this.finish();
            }
        });

        builder.create().show();
    }


    /**
     * Each call starts a new single read of newslider, and each successful read starts
     * MainActivity once. Two calls therefore launch MainActivity twice.
     */
    private void canGo() {

        sliderref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The slider is read once for each call, and the lists are made new each time, so
                // they never append to an earlier call's entries.
                qual = new ArrayList<>();
				list = new ArrayList<>();
                img = new ArrayList<>();
                cover=new ArrayList<>();
				vol=new ArrayList<>();
				vdo=new ArrayList<>();
                length=new ArrayList<>();
                size=new ArrayList<>();
                date=new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    try {
                        // A child whose value cannot be mapped, or maps to null, throws before
                        // anything is added. It is skipped, and the nine lists keep the same
                        // length.
                        Blog blog = dataSnapshot.getValue(Blog.class);
                        // A null Blog field becomes the string "null", not an empty entry.
                        qual.add(""+blog.getQual());
						list.add(""+blog.getTitle());
                        img.add(""+blog.getCover());
                        cover.add(""+blog.getImage());
						vol.add(""+blog.getVol());
						vdo.add(""+blog.getLink());
                        length.add(""+blog.getLength());
                        size.add(""+blog.getSize());
                        date.add(""+blog.getDate());
                    } catch (Exception ex) {

                    }
                }
                // getChildren returns children in key order, so reversing puts the last key first:
                // children a, b, c give c, b, a. All nine lists are reversed together, so their
                // indices still line up.
                Collections.reverse(qual);
				Collections.reverse(list);
                Collections.reverse(img);
                Collections.reverse(cover);
				Collections.reverse(vol);
				Collections.reverse(vdo);
                Collections.reverse(length);
                Collections.reverse(size);
                Collections.reverse(date);
                // The two-second wait runs on its own thread so that the main thread and the
                // splash layout are not blocked.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(2000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        } finally {
                        // This sits in finally, so MainActivity is still started if the sleep is
                        // interrupted.
                        intent=new Intent(SplashActivity.this,MainActivity.class);
                            intent.putStringArrayListExtra("qual", qual);
                            intent.putStringArrayListExtra("list",list);
                            intent.putStringArrayListExtra("img",img);
                            intent.putStringArrayListExtra("cover",cover);
                            intent.putStringArrayListExtra("vol",vol);
                            intent.putStringArrayListExtra("vdo",vdo);
                            intent.putStringArrayListExtra("length",length);
                            intent.putStringArrayListExtra("size",size);
                            intent.putStringArrayListExtra("date",date);
                            intent.putExtra("applink",lastAppLink);
                            intent.putExtra("policy",lastPolicy);
                            intent.putExtra("terms",lastTerms);
                            intent.putExtra("otherapp",lastOtherApp);
                            intent.putExtra("appdownlink",lastAppDownLink);
                            intent.putExtra("test",lastTest);

                            // sliderref is read once, so later changes under newslider start nothing.
                            startActivity(intent);

                        }
                    }
                };
                thread.start();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }
    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null.
     * It returns true only when that network reports itself connected and available.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the splash out of the back stack once MainActivity covers it. It
        // also ends the splash when the user leaves the app, or when a store or download link is
        // opened.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops later changes under newserverref from opening dialogs or calling
        // canGo for a finished activity.
        serverref.removeEventListener(serverListener);
    }
}

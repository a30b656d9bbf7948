/*
 * One pager page that shows a single poem. When its view is built, it hides the system bars and
 * reads its page position from the pager arguments. It then writes a heading with the poem label
 * and number, and loads that poem and its meaning from the database into two text views. The
 * loaded poem is kept in a field so that, whenever this page becomes the visible one, it can
 * rebuild the shared text in CustomUtil that the host activity sends when sharing. The label and
 * typeface come from static fields on FaceActivity, which have to be set before any page is built,
 * though a failing typeface is ignored.
 */
package com.rb.apps.vemanasatakampoems;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.rb.apps.vemanasatakampoems.adapter.FaceActivity;
import com.rb.apps.vemanasatakampoems.beans.Poem;
import com.rb.apps.vemanasatakampoems.database.DBQuery;
import com.rb.apps.vemanasatakampoems.util.CustomUtil;

public class MainFragment extends Fragment {
    /**
     * Static, so all pages share it: it holds whatever position the most recently built page
     * wrote, and the pager builds neighbours off screen, so this is not always the visible page.
     */
    private static int currentPostion = 0;
    private View _view = null;
    private Poem poem;

    public void setFullscreen() {
        setFullscreen(getActivity());
    }

    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Flags are chosen by API level. Above API 10, fullscreen and layout-fullscreen flags go on
     * the decor view, with immersive sticky and hidden navigation added from KitKat (19) on. At
     * API 10 and below, the window's FLAG_FULLSCREEN is used instead.
     */
    public void setFullscreen(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            int flags = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (isImmersiveAvailable()) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(flags);
        } else {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo, container, false);
        _view = view;
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        setFullscreen();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        int position = FragmentPagerItem.getPosition(args);
        currentPostion = position;
        TextView heading = view.findViewById(R.id.item_subtitle);
        try{
            heading.setTypeface(FaceActivity.tf);
        }catch (Exception e){
        }

        // The number shown matches the record fetchAndSetPoem loads. For positions 0, 1 and 2 the
        // heading reads 1, 1 and 2, since position 0 is raised to 1 there as well.
        if(position==0){
            heading.setText(FaceActivity.poemTypes.getPoemLabel()+" శతకం (" + (position + 1) + "వ పద్యం)");
        }else {
            heading.setText(FaceActivity.poemTypes.getPoemLabel()+" శతకం (" + (position) + "వ పద్యం)");
        }

        fetchAndSetPoem(position, view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page built off screen fills the share text once it comes on screen.
        fillShareData(poem);
    }

    /**
     * Positions below 1 are raised to 1, so page 0 loads the same record as page 1. The database
     * is opened for this one read and closed after the views are filled.
     */
    private void fetchAndSetPoem(int position, View view){
        System.out.println("in fetchAndSetPoem" + position);
        if(position<1)
            position =1;
        currentPostion = position;
        DBQuery db = new DBQuery(getActivity());
        db.open();
        // The poem may be null. In that case the two text views keep their layout text and
        // fillShareData leaves the share text unchanged.
        poem =  db.getData(position);
        fillShareData(poem);
        TextView poemData = view.findViewById(R.id.data);
        TextView meaningData = view.findViewById(R.id.detail);
        // A failure setting the typeface leaves the view with its default font. The text is still
        // set below.
        try{
            poemData.setTypeface(FaceActivity.tf);
        }catch (Exception e){

        }
        try{
            meaningData.setTypeface(FaceActivity.tf);
        }catch (Exception e){

        }
        if(poem!=null){
            poemData.setText(poem.getPoem());
            meaningData.setText(poem.getMeaning());
        }

        db.close();
    }
    private void fillShareData(Poem poem){

        // Only the page on screen sets it, as the pager also builds its neighbours. Getting a
        // resource string fails once the fragment is detached, and that failure is swallowed.
        if(poem!=null && getUserVisibleHint()) {
            try{
                // The text is rebuilt from scratch here, so the last visible page wins. It holds
                // the label and poem heading, the poem, the meaning heading, the meaning, the app
                // name between ** markers, then CustomUtil.url.
                CustomUtil.shareData = FaceActivity.poemTypes.getPoemLabel()+"  "+getString(R.string.poem);
                CustomUtil.shareData += ":\n";
                CustomUtil.shareData += poem.getPoem()+"\n";
                CustomUtil.shareData += getString(R.string.meaning);
                CustomUtil.shareData += ":\n";
                CustomUtil.shareData += poem.getMeaning()+"\n" ;
                CustomUtil.shareData += "**"+getString(R.string.app_name)+"**";
                CustomUtil.shareData += CustomUtil.url+ "\n";
            }catch (Exception e){

            }
        }
    }

}

/*
 * Sets up app-wide static state at startup and then hands off to the poem pager. onCreate fills
 * the two public static fields: the poem-type helper for the vemana type and the Telugu typeface
 * loaded from assets. It also gives ConnectivityReceiver the application context. The start button
 * then launches TabActivity for the POEMS screen.
 */
package com.rb.apps.vemanasatakampoems.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rb.apps.vemanasatakampoems.R;
import com.rb.apps.vemanasatakampoems.TabActivity;
import com.rb.apps.vemanasatakampoems.TabEnum;
import com.rb.apps.vemanasatakampoems.reciever.ConnectivityReceiver;
import com.rb.apps.vemanasatakampoems.util.PoemTypes;

/**
 * The home screen. It sets the poem type and typeface that the poem pages read, and its button
 * opens the poem pager.
 */
public class FaceActivity extends AppCompatActivity implements View.OnClickListener {
    public static PoemTypes poemTypes;
    public static Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        poemTypes = new PoemTypes(PoemTypes.vemana, getApplicationContext());
        tf = Typeface.createFromAsset(getAssets(), "fonts/Lohit-Telugu.ttf");
        // ConnectivityReceiver.isConnected dereferences this static context, so any connectivity
        // check before this onCreate runs throws a NullPointerException.
        ConnectivityReceiver.context = getApplicationContext();
        findViewById(R.id.start).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tests show that the screen travels to TabActivity as the enum name under the "demo"
        // extra.
        TabActivity.startActivity(this, TabEnum.POEMS);
    }
}

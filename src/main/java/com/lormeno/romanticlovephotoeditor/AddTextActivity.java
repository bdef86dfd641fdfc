/*
 * Lets the user type text and style it with a font, a solid color or a tiled pattern, a shadow and
 * a size, then renders the styled text to a trimmed bitmap. Each control applies its setting to
 * the edit box as a preview, and most also apply it to an off-screen TextView; each records the
 * setting in a field. The done button copies those fields onto txtEnteredText, draws it into a
 * bitmap, crops away fully transparent margins and stores the result in the static textBitmap
 * before finishing with RESULT_OK. No intent is attached to the result, so textBitmap is the only
 * way the text image leaves this activity. Tool panels are shown one at a time through Gone(), and
 * the three pattern grids through invisibal().
 */
package com.lormeno.romanticlovephotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lormeno.romanticlovephotoeditor.adapter.CardFontStyleAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddTextActivity extends AppCompatActivity {

    /**
     * Font chosen in the font grid. It stays null until a font is picked, and done passes it to
     * txtEnteredText as it is.
     */
    private Typeface type;

    /**
     * Solid text color that done applies while iscolor is true. It is white until a swatch in the
     * color grid is picked.
     */
    private int mPickedColor = Color.WHITE;
    /**
     * Last swatch picked in the shadow grid. Its only use is to be copied into shadowColor.
     */
    private int mPickedshadoColor = Color.WHITE;
    /**
     * Color used by every setShadowLayer call, whether from the sliders or the presets. It is red
     * until a shadow swatch is picked.
     */
    private int shadowColor = Color.RED;
    /**
     * Shadow geometry set by the five preset buttons. All three are 0 until a preset is clicked.
     */
    int dx, dy, radius;
    /**
     * Chooses between mPickedColor and shader when done styles the final text. Either color grid
     * sets it to true, and any pattern grid sets it to false.
     */
    boolean iscolor = true;
    /**
     * isseekshadow and isdefaultshadow pick which shadow done applies. Moving an offset slider
     * sets the first and clears the second, and a preset does the reverse, so at most one is true
     * at a time.
     */
    boolean isseekshadow = false;
    boolean isdefaultshadow = false;
    /**
     * Blur radius and x/y offsets taken from the three shadow sliders.
     */
    public int Seekb, Seekx, Seeky;
    /**
     * Output of the done handler, replaced on each successful done. It can be null if the rendered
     * text has no pixel with alpha above 0.
     */
    public static Bitmap textBitmap;
    public SeekBar SeekBlur, Seeksize;
    public SeekBar SeekX, SeekY;

    GridView gvfontlist, gvcolorlist, gvcolorshadow;
    private LinearLayout lyfontlist, lycolorlist, lyshadow, lyStyle, lyFormat;
    ImageView iv_fontstyle, iv_color, iv_Style, iv_shadow, Shadowone, Shadowtwo, Shadowthree, Shadowfour, Shadowfive;
    ImageView iv_format, iv_done;
    private ImageView iv_gravity;
    /**
     * Scratch bitmap and canvas written by loadBitmapFromView. They keep the last bitmap it drew.
     */
    public static Bitmap b;
    public static Canvas c;

    /**
     * Text size from Seeksize. TextView.setTextSize(float) reads it as scaled pixels, so a
     * progress of 20 gives 20sp.
     */
    public int fsize;
    private EditText edittext;
    private TextView fr4,fr5,fr6;
    private RelativeLayout rl4,rl5,rl6;
    private GridView rv4,rv5,rv6;

    /**
     * Asset names for the font grid. The same array is handed to the grid adapter and indexed by
     * the clicked position.
     */
    String[] fonts = {"fonts1.ttf", "fonts2.ttf", "fonts3.ttf", "fonts4.ttf", "fonts5.ttf", "fonts6.ttf", "fonts7.ttf",
            "fonts8.ttf", "fonts9.TTF", "fonts10.ttf", "fonts11.TTF", "fonts12.ttf", "fonts13.ttf", "fonts14.ttf",
            "fonts15.ttf", "fonts16.ttf", "fonts17.TTF", "fonts18.TTF", "fonts19.TTF", "fonts20.TTF"};
    /**
     * Side length, in pixels, of each square color swatch cell.
     */
    private static int columnWidth = 80;
    private int width = 0;
    /**
     * Drawable ids for the three pattern grids. Each array is both the source of one adapter and
     * the index table for that grid's click handler.
     */
    int [] pattern_id4 = {R.drawable.sy1, R.drawable.sy2, R.drawable.sy3, R.drawable.sy4, R.drawable.sy5, R.drawable.sy6,
            R.drawable.sy7, R.drawable.sy8, R.drawable.sy9, R.drawable.sy10};

    int [] pattern_id5 = {R.drawable.candy2, R.drawable.sy11, R.drawable.sy12, R.drawable.sy13, R.drawable.sy14, R.drawable.sy15,
            R.drawable.sy16, R.drawable.sy17, R.drawable.sy18, R.drawable.sy19, R.drawable.sy20};

    int [] pattern_id6 = {R.drawable.sy21, R.drawable.sy22, R.drawable.sy23, R.drawable.sy24, R.drawable.sy25, R.drawable.sy26,
            R.drawable.sy27, R.drawable.sy28, R.drawable.sy29, R.drawable.sy30};


    /**
     * Last pattern shader picked. Done applies it only when iscolor is false.
     */
    Shader shader;
    /**
     * Input manager that the done handler uses to hide the keyboard.
     */
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All controls are wired in selecttext, so the layout must be set before that call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        selecttext();

        Toast.makeText(this, "Please Enter Text...!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Finds every control in activity_add_text and attaches its listener. Every handler reads or
     * writes the shared style fields, and the done handler is the only place that turns them into
     * a bitmap.
     */
    protected void selecttext() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Off-screen mirror of the edit box. It is not attached to any layout here, and it gets
        // the same font, color, pattern, size and slider shadow as the preview, but not the preset
        // shadows.
        final TextView textView = new TextView(this);
        edittext = (EditText) findViewById(R.id.edittext);
        // This local imm is separate from the field set at the top of this method. The done
        // handler uses the field.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard right away, so the user can start typing before
        // opening any panel.
        imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);

        lyfontlist = (LinearLayout) findViewById(R.id.lyfontlist);
        // All tool panels start hidden, and the icon buttons below reveal them one at a time.
        lyfontlist.setVisibility(View.GONE);

        gvfontlist = (GridView) findViewById(R.id.gvfontlist);
        gvfontlist.setAdapter(new CardFontStyleAdapter(this, fonts));

        gvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The typeface is loaded from assets again on every click. The result is kept in
                // type so that done can apply the same font.
                type = Typeface.createFromAsset(getAssets(), fonts[position]);
                edittext.setTypeface(type);
                textView.setTypeface(type);
            }
        });
        lycolorlist = (LinearLayout) findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);

        gvcolorlist = (GridView) findViewById(R.id.gvcolorlist);
        gvcolorshadow = (GridView) findViewById(R.id.gvcolorshadow);
        // A single color list and a single adapter feed both the text color grid and the shadow
        // color grid, so the two grids show the same swatches in the same order.
        final ArrayList colors = HSVColors();
        // simple_list_item_1 would otherwise show each Integer as text. Each cell is painted with
        // its color instead, and its text is cleared.
        ArrayAdapter ad = new ArrayAdapter<Integer>
                (getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            public View getView(int position, View convertView, ViewGroup parent) {

                TextView v = (TextView) super.getView(position, convertView, parent);
                int currentColor = (int) colors.get(position);


                v.setBackgroundColor(currentColor);
                v.setText("");


                // The MATCH_PARENT params are replaced right away. The cell ends as a square of
                // columnWidth by columnWidth pixels, 80 by 80.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                v.setLayoutParams(lp);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();


                params.width = (columnWidth);
                params.height = (columnWidth);
                v.setLayoutParams(params);
                v.requestLayout();

                return v;
            }
        };
        gvcolorlist.setAdapter(ad);
        gvcolorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter holds Integers, so the clicked item unboxes straight to an ARGB
                // color.
                mPickedColor = (int) parent.getItemAtPosition(position);
                iscolor = true;
                // While a paint has a shader, the shader draws the glyphs instead of the paint
                // color. It is cleared so that the picked color shows.
                edittext.getPaint().setShader(null);
                textView.getPaint().setShader(null);
                edittext.setTextColor(mPickedColor);
                textView.setTextColor(mPickedColor);

            }
        });

        // This grid reuses the adapter of the color grid, so a position here means the same color
        // as in the text color grid.
        gvcolorshadow.setAdapter(ad);
        gvcolorshadow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mPickedshadoColor = (int) parent.getItemAtPosition(position);
                shadowColor = mPickedshadoColor;
                // Picking a shadow color also drops any pattern shader from the preview, and
                // iscolor makes done drop it too. The shadow uses the current radius/dx/dy, which
                // are all 0 until a preset is chosen.
                iscolor = true;
                edittext.getPaint().setShader(null);
                textView.getPaint().setShader(null);
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
                textView.setShadowLayer(radius, dx, dy, shadowColor);


            }
        });


        fr4 = (TextView)findViewById(R.id.fr4);
        fr5 =(TextView)findViewById(R.id.fr5);
        fr6 =(TextView)findViewById(R.id.fr6);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl5 = (RelativeLayout)findViewById(R.id.rl5);
        rl6 = (RelativeLayout)findViewById(R.id.rl6);
        rv4 = (GridView) findViewById(R.id.rv4);
        rv5 = (GridView)findViewById(R.id.rv5);
        rv6 = (GridView)findViewById(R.id.rv6);


        // Tab for the first pattern grid. invisibal() hides all three grids first, so rl4 is
        // INVISIBLE at the check and the tap leaves rl4 as the only visible pattern grid.
        fr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                invisibal();

                if(rl4.getVisibility() == View.INVISIBLE){
                    rl4.setVisibility(View.VISIBLE);
                }else{
                    rl4.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Tab for the second pattern grid. Same sequence as the first tab, applied to rl5.
        fr5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                invisibal();

                if(rl5.getVisibility() == View.INVISIBLE){
                    rl5.setVisibility(View.VISIBLE);
                }else{
                    rl5.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Tab for the third pattern grid. Same sequence, applied to rl6.
        fr6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                invisibal();

                if(rl6.getVisibility() == View.INVISIBLE){
                    rl6.setVisibility(View.VISIBLE);
                }else{
                    rl6.setVisibility(View.INVISIBLE);
                }
            }
        });


        rv4.setAdapter(new Adapter4(this));
        rv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Switches done to the shader path. mPickedColor is kept but not applied until a
                // color swatch is clicked again.
                iscolor = false;
                // The position indexes pattern_id4 directly. Adapter4 takes its count from the
                // same array, so positions stay in range.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern_id4 [position]);
                // REPEAT on both axes tiles the pattern across the glyphs, so text larger than the
                // bitmap still gets filled.
                shader = new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

                edittext.getPaint().setShader(shader);
                textView.getPaint().setShader(shader);
                // Changing the Paint through getPaint() does not itself redraw the view. Setting
                // the text again makes the edit box lay out and draw with the new shader.
                edittext.setText(edittext.getText());
                // The mirror gets the current text from the edit box, so the two views stay in
                // step.
                textView.setText(edittext.getText());
            }

        });

        // Second pattern grid. Its handler matches the first grid but draws from pattern_id5.
        rv5.setAdapter(new Adapter5(this));
        rv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                iscolor = false;
                // Indexes pattern_id5. Adapter5 sizes itself from the same array.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern_id5 [position]);
                shader = new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

                edittext.getPaint().setShader(shader);
                textView.getPaint().setShader(shader);
                edittext.setText(edittext.getText());
                textView.setText(edittext.getText());
            }

        });

        // Third pattern grid. Its handler matches the first grid but draws from pattern_id6.
        rv6.setAdapter(new Adapter6(this));
        rv6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                iscolor = false;
                // Indexes pattern_id6. Adapter6 sizes itself from the same array.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern_id6 [position]);
                shader = new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

                edittext.getPaint().setShader(shader);
                textView.getPaint().setShader(shader);
                edittext.setText(edittext.getText());
                textView.setText(edittext.getText());

            }

        });
        lyFormat = (LinearLayout) findViewById(R.id.lyFormat);
        // The format, shadow and style panels also start hidden. Gone() hides them again before
        // another panel opens.
        lyFormat.setVisibility(View.GONE);

        lyshadow = (LinearLayout) findViewById(R.id.lyshadow);
        lyshadow.setVisibility(View.GONE);

        lyStyle = (LinearLayout) findViewById(R.id.lyStyle);
        lyStyle.setVisibility(View.GONE);

        iv_fontstyle = (ImageView) findViewById(R.id.iv_fontstyle);
        iv_fontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gone() hides every panel first, so only the font list is visible after the
                // click.
                Gone();
                lyfontlist.setVisibility(View.VISIBLE);


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });

        iv_color = (ImageView) findViewById(R.id.iv_color);
        iv_color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

                Gone();
                lycolorlist.setVisibility(View.VISIBLE);
            }
        });

        iv_Style = (ImageView) findViewById(R.id.iv_Style);
        iv_Style.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Gone();
                lyStyle.setVisibility(View.VISIBLE);
            }
        });

        iv_format = (ImageView) findViewById(R.id.iv_format);
        iv_format.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Gone();
                lyFormat.setVisibility(View.VISIBLE);
            }
        });

        // Slider progress is used directly as the text size. The preview and the mirror update on
        // every change, and done reads fsize.
        Seeksize = (SeekBar)findViewById(R.id.Seeksize);
        Seeksize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fsize = progress;
                edittext.setTextSize(fsize);
                textView.setTextSize(fsize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Called after the listener is attached, so when it changes the progress the listener
        // copies 20 into fsize and into both views.
        Seeksize.setProgress(20);

        SeekBlur = (SeekBar) findViewById(R.id.SeekBlur);
        SeekBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves the shadow blur using the current slider offsets. Moving only this slider
                // does not set isseekshadow, so done applies the slider shadow only once SeekX or
                // SeekY has moved.
                Seekb = progress;
                edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Limits the blur radius to 0..15.
        SeekBlur.setMax(15);
        SeekBlur.setProgress(0);

        SeekX = (SeekBar) findViewById(R.id.SeekX);
        SeekX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isdefaultshadow = false;
                isseekshadow = true;
                // A shadow layer with radius 0 is removed, so an offset would show nothing.
                // Raising blur to 3 fires the blur listener first. Example: with blur 0, moving X
                // to 4 gives a shadow of (3, old x, y) and then (3, 4, y).
                if (SeekBlur.getProgress() == 0) {
                    SeekBlur.setProgress(3);
                }


                Seekx = progress;
                edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Sets the starting offset to 0, so the offset shadow starts directly behind the text.
        SeekX.setProgress(0);

        SeekY = (SeekBar) findViewById(R.id.SeekY);
        SeekY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isdefaultshadow = false;
                isseekshadow = true;
                // Same rule as the X slider: a blur of 0 is raised to 3 before the vertical offset
                // is applied.
                if (SeekBlur.getProgress() == 0) {
                    SeekBlur.setProgress(3);
                }
                Seeky = progress;
                edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        SeekY.setProgress(0);

        // Five fixed shadow presets. Each one sets radius 5 with its own offset, records it for
        // done and previews it on the edit box only.
        iv_shadow = (ImageView) findViewById(R.id.iv_shadow);
        Shadowone = (ImageView) findViewById(R.id.Shadowone);
        Shadowtwo = (ImageView) findViewById(R.id.Shadowtwo);
        Shadowthree = (ImageView) findViewById(R.id.Shadowthree);
        Shadowfour = (ImageView) findViewById(R.id.Shadowfour);
        Shadowfive = (ImageView) findViewById(R.id.Shadowfive);
        iv_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                Gone();
                lyshadow.setVisibility(View.VISIBLE);
            }
        });
        Shadowone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Preset one: dx 1 and dy -5 put the shadow 5 pixels above the text and 1 pixel to
                // the right. The slider fields are left as they are.
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 1;
                dy = -5;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        Shadowtwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Preset two: the shadow sits 5 pixels below the text.
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 1;
                dy = 5;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        Shadowthree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Preset three: the shadow sits 5 pixels to the right.
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 5;
                dy = 1;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        Shadowfour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Preset four: dx -5 puts the shadow 5 pixels to the left.
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = -5;
                dy = 1;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        Shadowfive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Preset five: the shadow sits 5 pixels right and 5 pixels down, on the diagonal.
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 5;
                dy = 5;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });

        iv_done = (ImageView) findViewById(R.id.iv_done);

        // Final view that is styled and captured. Its settings come only from the fields, not from
        // the edit box.
        final TextView txtEnteredText = (TextView) findViewById(R.id.txtEnteredText);
        // The cache has to be enabled before buildDrawingCache in the done handler can produce a
        // bitmap.
        txtEnteredText.setDrawingCacheEnabled(true);
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden through the field set at the start of selecttext.
                AddTextActivity.this.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String st = edittext.getText().toString();
                // On empty text a toast is shown, and the activity stays open with nothing stored.
                if (!st.isEmpty()) {
                    txtEnteredText.setText(st);
                    txtEnteredText.setTypeface(type);
                    txtEnteredText.setGravity(Gravity.CENTER);

                    txtEnteredText.setTextSize(fsize);
                    // The shadow flags never both hold, so at most one shadow is applied. If
                    // neither is set, no shadow call is made here.
                    if (isseekshadow){
                        txtEnteredText.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                    }
                    if (isdefaultshadow){
                        txtEnteredText.setShadowLayer(radius, dx, dy, shadowColor);

                    }
                    // Mirrors the preview: either a solid color or the tiled pattern shader,
                    // chosen by iscolor.
                    if (iscolor) {
                        txtEnteredText.setTextColor(mPickedColor);
                    } else {
                        txtEnteredText.getPaint().setShader(shader);

                    }

                    // The cache bitmap is copied through an ImageView into a new bitmap before
                    // setDrawingCacheEnabled(false) turns the cache off. Turning it off discards the
                    // cache bitmap.
                    ImageView textImg = new ImageView(AddTextActivity.this);
                    // All styling above must be applied before this line. The view is laid out again
                    // at its width, as tall as its new text up to the screen height, so the cache
                    // captures the whole text.
                    txtEnteredText.measure(
                            View.MeasureSpec.makeMeasureSpec(txtEnteredText.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
                    // Keeps the view's left, top and right, and takes its bottom from the new
                    // measured height.
                    txtEnteredText.layout(txtEnteredText.getLeft(), txtEnteredText.getTop(),
                            txtEnteredText.getRight(), txtEnteredText.getTop() + txtEnteredText.getMeasuredHeight());
                    txtEnteredText.buildDrawingCache();
                    // This bitmap belongs to the view's drawing cache, so its pixels are drawn
                    // into a new bitmap before the cache is turned off.
                    Bitmap bt = txtEnteredText.getDrawingCache();
                    textImg.setImageBitmap(bt);
                    // textImg has never been measured, so loadBitmapFromView takes its first
                    // branch, sizes the ImageView to the cached bitmap and draws it into a new
                    // ARGB_8888 bitmap.
                    textBitmap = loadBitmapFromView(textImg);
                    // Trims fully transparent rows and columns, so the result fits the glyphs and
                    // their shadow. The result is null if every pixel is transparent.
                    textBitmap = CropBitmapTransparency(textBitmap);
                    txtEnteredText.setDrawingCacheEnabled(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                    // RESULT_OK without an intent. The image itself is left in the static
                    // textBitmap.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddTextActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Stretches the activity window to match the parent in both dimensions, copying the other
        // window attributes unchanged.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }


    /**
     * Builds the swatch list in four groups. Hues run 0 to 360 in steps of 20, which gives 19
     * hues, and 0 and 360 are the same red. The groups are 19 full colors, then 57 lighter tints
     * at saturation 0.25, 0.5 and 0.75, then 38 darker shades at value 0.5 and 0.75, then grays
     * from black upward in steps of 0.1.
     */
    public static ArrayList HSVColors() {


        final ArrayList<Integer> colors = new ArrayList<>();


        for (int h = 0; h <= 360; h += 20) {

            colors.add(HSVColor(h, 1.0f, 1.0f));
        }


        for (int h = 0; h <= 360; h += 20) {

            colors.add(HSVColor(h, 0.25f, 1.0f));
            colors.add(HSVColor(h, 0.50f, 1.0f));
            colors.add(HSVColor(h, 0.75f, 1.0f));
        }

        for (int h = 0; h <= 360; h += 20) {

            colors.add(HSVColor(h, 1.0f, 0.50f));
            colors.add(HSVColor(h, 1.0f, 0.75f));
        }

        // The gray step is a float sum, so rounding decides whether the last step lands exactly on
        // 1.0.
        for (float g = 0.0f; g <= 1.0F; g += 0.10F) {

            colors.add(HSVColor(0, 0, g));
        }


        return colors;
    }

    /**
     * Converts hue in degrees, and saturation and value as fractions from 0 to 1, into an opaque
     * ARGB int, since alpha is fixed at 255.
     */
    public static int HSVColor(float hueAngle, float saturationPercent, float valuePercent) {

        float[] hsv = {hueAngle, saturationPercent, valuePercent};
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap and returns it, storing it and its canvas in the
     * static b and c. A view with no measured height is first measured with no limits and laid out
     * at 0,0 at that size. Otherwise the view's current width, height and position are used.
     */
    public static Bitmap loadBitmapFromView(final View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        }
        else {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return b;
    }

    /**
     * Finds the bounding box of every pixel whose alpha is above 0 and returns a copy cropped to
     * it. Example: on a 100 by 40 bitmap with opaque pixels only at x 10..89 and y 5..34, the crop
     * starts at (10, 5) and is 80 by 30. Each pixel is read with getPixel, so the cost grows with
     * width times height.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1, maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The alpha byte is the top 8 bits of the ARGB int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The bounds start inverted, with min at the size and max at -1. They stay inverted only
        // if no pixel had alpha above 0.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides all five tool panels with GONE, so they take no space. Each panel button calls it
     * before showing its own panel.
     */
    public void Gone() {
        lyshadow.setVisibility(View.GONE);
        lycolorlist.setVisibility(View.GONE);
        lyfontlist.setVisibility(View.GONE);
        lyStyle.setVisibility(View.GONE);
        lyFormat.setVisibility(View.GONE);
    }

    /**
     * Hides the three pattern grids with INVISIBLE, so they keep their layout space. The tab
     * handlers depend on this state when they check visibility.
     */
    public void invisibal() {

        rl4.setVisibility(View.INVISIBLE);
        rl5.setVisibility(View.INVISIBLE);
        rl6.setVisibility(View.INVISIBLE);

    }

    /**
     * Holds the image view of a recycled grid cell and is stored as the cell's tag, so
     * findViewById runs only when a cell is first inflated.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Grid adapter for pattern_id6. The item count comes from that array, so click positions stay
     * valid indexes into it.
     */
    private class Adapter6 extends BaseAdapter {

        private final int  [] IMAGE_IDS = pattern_id6;

        private LayoutInflater inflater;
        Context context;

        Adapter6(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }

        @Override
        public int getCount() {
            return IMAGE_IDS.length;
        }


        @Override
        public Object getItem(int i) {
            // getItem is null, so parent.getItemAtPosition gives nothing here. The click handler
            // indexes the pattern array directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.frame_image, viewGroup, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Picasso loads the drawable, scaled to fit the cell. The view is set back to visible
            // on success, because a recycled cell may have been hidden by an earlier error.
            Picasso.with(context)
                    .load(IMAGE_IDS[position])
                    .error(R.mipmap.ic_launcher)
                    .fit()

                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {
                            // On a failed load the cell is hidden, which also hides the launcher
                            // icon set by error().
                            holder.imageView.setVisibility(View.INVISIBLE);

                        }
                    });

            return view;
        }
}
    /**
     * Grid adapter for pattern_id5, with the same recycling and loading as Adapter6.
     */
    private class Adapter5 extends BaseAdapter {

        private final int  [] IMAGE_IDS = pattern_id5;
        private LayoutInflater inflater;
        Context context;

        Adapter5(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }

        @Override
        public int getCount() {
            return IMAGE_IDS.length;
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.frame_image, viewGroup, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Picasso.with(context)
                    .load(IMAGE_IDS[position])
                    .error(R.mipmap.ic_launcher)
                    .fit()

                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {
                            holder.imageView.setVisibility(View.INVISIBLE);

                        }
                    });

            return view;
        }
    }
    /**
     * Grid adapter for pattern_id4, with the same recycling and loading as Adapter6.
     */
    private class Adapter4 extends BaseAdapter {

        private final int  [] IMAGE_IDS = pattern_id4;
        private LayoutInflater inflater;
        Context context;


        Adapter4(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }

        @Override
        public int getCount() {
            return IMAGE_IDS.length;
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.frame_image, viewGroup, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Same loading path as in Adapter6: fit to the cell, visible on success, hidden on
            // error.
            Picasso.with(context)
                    .load(IMAGE_IDS[position])
                    .error(R.mipmap.ic_launcher)
                    .fit()

                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {
                            holder.imageView.setVisibility(View.INVISIBLE);

                        }
                    });

            return view;
        }
    }

}

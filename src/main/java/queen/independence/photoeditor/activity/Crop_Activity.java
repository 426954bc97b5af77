/*
 * Lets the user erase freehand regions of EditorState.maskBitmap with a finger brush. onCreate
 * fits the source into the area below the top bar and builds baseBitmap and croppedBitmap.
 * BrushTouchListener turns one-finger drags into Paths, drawn live onto croppedBitmap with
 * transparent paint. Finished strokes are stored with their widths so redrawPaths can rebuild the
 * view from baseBitmap. Undo, redo and save are handled by listener classes that are given this
 * activity. Two seek bars set the brush size and a vertical offset that places the drawing point
 * above the finger.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.ads.InterstitialAd;

import app.EditorState;
import app.effects.ui.CropAdListener;
import app.effects.ui.RedoClickListener;
import app.effects.ui.SaveCropClickListener;
import app.effects.ui.UndoClickListener;

import java.util.ArrayList;
import java.util.Vector;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.view.BrushImageView;
import queen.independence.photoeditor.view.TouchImageView;

/**
 * Erases a freehand region of the chosen image by painting transparent strokes; baseBitmap holds
 * strokes already made permanent and croppedBitmap is what the user sees.
 */
public class Crop_Activity extends Activity {

   /**
    * fittedBitmap is either sourceBitmap itself or a downscaled copy; baseBitmap and croppedBitmap
    * share its size, so stroke coordinates apply to both.
    */
   public Bitmap sourceBitmap, fittedBitmap, baseBitmap, croppedBitmap, resultBitmap;

   public BrushImageView brushImageView;
   public TouchImageView imageView;
   /**
    * Brush diameter in screen pixels; the size seek bar stores brushSize-20, so the range is 20 to
    * 170 and the default 70 sits at progress 50.
    */
   public float brushSize=70;    
   public ImageView undoButton,doneButton,back,redoButton;
   public float touchX,touchY;
   /**
    * Screen pixels subtracted from the touch y; kept equal to the offset seek bar's progress (0 to
    * 350, default 250).
    */
   public int offsetValue = 250;
   public Path currentPath;                             
   public Point screenSize;                                    
   public Canvas drawCanvas;                       
   /**
    * 0 idle, 1 drawing a stroke, 2 handing a multi-touch gesture to the image view.
    */
   public int touchMode=0;
   public RelativeLayout image_view_container; 
   public LinearLayout llTopBar;
   public int screenWidth;
   public int containerHeight;
   public SeekBar sizeControlSeekBar;	  	         
   public SeekBar offsetControlSeekBar;         
   /**
    * Parallel to undoPath: index i holds the stroke width of path i in bitmap pixels.
    */
   public Vector<Integer> undoBrushSizeVector=new Vector<Integer>();
   /**
    * Counts move events of the current stroke, up to maxPointCount; at 20, boolLimitReached makes
    * later events draw even if a second finger lands.
    */
   public int pointCount;
   public int maxPointCount=20;
   /**
    * At most this many strokes stay undoable; older ones are burned into baseBitmap.
    */
   public int maxUndoCount=10;
   
   public boolean boolLimitReached;                   
   /**
    * Set once any point of the current stroke falls strictly inside the bitmap; a stroke without
    * such a point is dropped on release.
    */
   public boolean hasUserDrawnYet;                    
   public boolean isImageScaled;
   /**
    * Fixed at ACTION_DOWN as brushSize / zoom, e.g. 70 at zoom 2 gives 35 bitmap pixels, so the
    * mark matches the on-screen brush.
    */
   public int currentStrokeWidth; 
   public ArrayList<Path> undoPath=new ArrayList<Path>();
   /**
    * Both redo lists are cleared whenever a new stroke starts.
    */
   public Vector<Integer> redoBrushSizeVector=new Vector<Integer>();
   public ArrayList<Path> redoPath=new ArrayList<Path>();
      
   
   public InterstitialAd interstitialAd;

   
   @Override
   public void onCreate(Bundle savedInstanceState) 
   {
   	super.onCreate(savedInstanceState);
   	setContentView(R.layout.activity_crop_);
   	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    
   		        
		currentPath = new Path();          
   	screenSize = new Point();

   	getWindowManager().getDefaultDisplay().getSize(screenSize);

   	imageView = (TouchImageView) findViewById(R.id.drawingImageView);	
   	brushImageView=(BrushImageView) findViewById(R.id.brushContainingView); 
   	llTopBar=(LinearLayout)findViewById(R.id.ll_top_bar); 
   	image_view_container=(RelativeLayout)findViewById(R.id.rl_image_view_container);
   	undoButton = (ImageView)findViewById(R.id.iv_undo);
   	redoButton = (ImageView) findViewById(R.id.iv_redo);
   	doneButton = (ImageView)findViewById(R.id.btndone);
   	
   	sizeControlSeekBar=(SeekBar)findViewById(R.id.sb_width);
   	offsetControlSeekBar=(SeekBar)findViewById(R.id.sb_offset);	
   	// Must run before containerHeight is read below; the container fills the screen height minus
   	// the top bar.
   	image_view_container.getLayoutParams().height=screenSize.y-llTopBar.getLayoutParams().height; 		
   	screenWidth=screenSize.x;
   
   	containerHeight=image_view_container.getLayoutParams().height;
   	
   	undoButton.setOnClickListener(new UndoClickListener(this));
   	redoButton.setOnClickListener(new RedoClickListener(this));
   	doneButton.setOnClickListener(new SaveCropClickListener(this));
   	
   	imageView.setOnTouchListener(new BrushTouchListener());
   	
    sizeControlSeekBar.setMax(150);
	// Inverse of SeekBarSizeListener's brushSize = progress + 20.
	sizeControlSeekBar.setProgress((int)(brushSize-20));
	 
	sizeControlSeekBar.setOnSeekBarChangeListener(new SeekBarSizeListener());
   	
	offsetControlSeekBar.setMax(350);                    
	offsetControlSeekBar.setProgress(250);
	
	offsetControlSeekBar.setOnSeekBarChangeListener(new SeekBarOffsetListener()); 
	
	back=(ImageView) findViewById(R.id.back);
	
	back.setOnClickListener(new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) {
			
			onBackPressed();
			
		}
	});
	
   	sourceBitmap=EditorState.maskBitmap;
   	isImageScaled=false;
		drawCanvas = null;
		float width = sourceBitmap.getWidth();
		float height = sourceBitmap.getHeight();
		float imageWidth=0;
		float imageHeight=0;
		// Wide images fit the screen width, others the container height; e.g. 2000x1000 on a
		// 1080-wide screen gives 1080x540.
		if(width>height)
		{
			imageWidth=screenWidth;
			imageHeight=screenWidth*height/width;	
		}
		else
		{	
			imageHeight=containerHeight;		
			imageWidth=containerHeight*width/height;
		}
		// Never upscales: e.g. an 800x600 source on a 1080-wide screen gives imageWidth 1080 >
		// 800, so the source is used as is.
		if(imageWidth>width || imageHeight>height)
		{
			fittedBitmap=sourceBitmap;
		}
		else
		{
			// scale the source down to fit the container, centred vertically
			fittedBitmap = Bitmap.createBitmap((int)imageWidth, (int)imageHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(fittedBitmap);
	      	
	      	// imageHeight equals height*scale in both branches, so the translation below works out
	      	// to zero apart from rounding.
	      	float scale=imageWidth/width;
	      	Matrix matrix=new Matrix();
	      	matrix.postTranslate(0, (imageHeight-(height*scale))/2);
	      	matrix.preScale(scale,scale);
	      	
	      	Paint paint = new Paint();
	      	paint.setFilterBitmap(true);
	      	canvas.drawBitmap(sourceBitmap, matrix, paint);
	      	isImageScaled=true;	
		}	
   	// Mutable copy that receives strokes committed once the undo history is full.
   	baseBitmap=fittedBitmap.copy(Bitmap.Config.ARGB_8888,true); 
   	croppedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
   	// drawCanvas targets croppedBitmap; all live drawing and redraws go through it.
   	drawCanvas= new Canvas(croppedBitmap);
   	drawCanvas.drawBitmap(baseBitmap,0,0, null);
   	                                                       
   	imageView.setImageBitmap(croppedBitmap);
   	undoButton.setEnabled(false);
   	redoButton.setEnabled(false);
   	undoPath.clear();
   	undoBrushSizeVector.clear();
   	redoPath.clear();
   	redoBrushSizeVector.clear();
    imageView.setPan(false);
	brushImageView.invalidate();
	// Places the brush indicator at screen centre before any touch.
	updateBrush(screenSize.x/2,screenSize.y/2);
   	
   }
   
   
   @Override
	public void onResume() {
	     super.onResume();
	     // A new interstitial is created and loaded on every resume, with CropAdListener given
	     // this activity.
	     interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
	     interstitialAd.setAdListener(new CropAdListener(this));
	     interstitialAd.loadAd();
	 }
   
  
   
	/**
	 * Shifts the indicator's centerY by the change in offset, e.g. 250 to 300 moves it down by 50,
	 * so the ring follows the new offset without a touch.
	 */
	public class SeekBarOffsetListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			
			offsetValue=progress;
			float offset=progress;
			float d = offset - brushImageView.offset;
			brushImageView.centerY+=d;
			brushImageView.offset=offset;
			brushImageView.invalidate();		
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{}

	}
   
	/**
	 * Size changes affect new strokes only; stored strokes keep their recorded widths.
	 */
	public class SeekBarSizeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
		{
			brushSize=progress+20;	
			brushImageView.radius=brushSize/2;
			brushImageView.invalidate();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{}

	}             
   
    /**
     * Draws while one finger is down, or after 20 move events even with more fingers; otherwise
     * aborts the stroke and lets the image view zoom and pan.
     */
    public class BrushTouchListener implements View.OnTouchListener
    {
    	@Override
    	public boolean onTouch(View arg0, MotionEvent event)
    	{
    		int action = event.getAction();

    		if (event.getPointerCount() == 1 || 
    			boolLimitReached)
    		{
    			if(action == MotionEvent.ACTION_DOWN)
    			{
               hasUserDrawnYet = false;
               
               imageView.onTouchEvent(event);
               
    				touchMode = 1;
    				pointCount=0;                     
    				boolLimitReached=false;
    				
    				final float x = event.getX();
	            // Raising the point by offsetValue keeps the erased spot visible above the finger.
	            final float y = event.getY() - offsetValue;
	            
	            final float currentZoom = imageView.getCurrentZoom();
	      		
	            // Starting a new stroke discards redo history, since redo entries no longer follow
	            // the current state.
	            if (redoPath.size() > 0)
	            {
	               redoButton.setEnabled(false);
	               redoPath.clear();
	               redoBrushSizeVector.clear();
	            }            
	            
	            final PointF pivot = imageView.getTranslation();

	            // map the touch point from view coordinates to bitmap coordinates
	            currentPath.moveTo(   (int)((x - pivot.x) / currentZoom), (int)((y - pivot.y) / currentZoom));
	            
	            
	            currentStrokeWidth=(int)(brushSize/currentZoom);
	            // The indicator gets the raw finger position; the offset is passed to it
	            // separately in updateBrush.
	            updateBrush(event.getX(),event.getY());	
    			}
    			else if(action == MotionEvent.ACTION_MOVE)
    			{
    				if(touchMode==1)
    				{
    					touchX = event.getX();
	               touchY = event.getY();
	               updateBrush(touchX,touchY);
    				
                  
    					Bitmap mutableBitmap=croppedBitmap;

                  // The counter stops at maxPointCount, so the limit flag is set exactly once per
                  // stroke.
                  if (pointCount < maxPointCount)
                  {
                     ++pointCount;
                     if (pointCount == maxPointCount)
                        boolLimitReached=true;                           
                  }
                  
                  
                  
                  
                  final float currentZoom = imageView.getCurrentZoom();
                  final float brushY = touchY - offsetValue;
      
                  final PointF pivot = imageView.getTranslation();

               	// Same view-to-bitmap mapping as on ACTION_DOWN: subtract translation, divide by
               	// zoom.
               	int x= (int)((touchX - pivot.x) / currentZoom);	
               	int y= (int)((brushY - pivot.y) / currentZoom);
                  
                  if (!hasUserDrawnYet)
                  {
                     // Bounds are strict, so points on row 0 or column 0 do not count as inside.
                     if (x > 0 &&
                     	x < mutableBitmap.getWidth()&&
                  	   y > 0 &&
                  	   y < mutableBitmap.getHeight())
                     	hasUserDrawnYet = true;
                  } 	  
                  
                  
               	currentPath.lineTo(x,y);               	

    				// The whole path is redrawn on each move; with transparent SRC paint,
    				// overlapping segments give the same result.
    				cropDrawBrush(currentPath);                 
    				}
    			}
    	  else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
    		{				
    			if (touchMode ==1)
    			{
    				if (hasUserDrawnYet)
    		    	{	
    					
    					 // undo history is full: apply the oldest stroke permanently to the base bitmap
    					 if (undoPath.size() >= maxUndoCount)
    			         {
    			            Canvas canvas = new Canvas(baseBitmap);
    			            
    			            // Only the oldest entry (index 0) is committed to baseBitmap before it is
    			            // dropped from the lists.
    			            for( int i = 0; i < 1; ++i )
    			               undoBrush(canvas, undoBrushSizeVector.get(i), undoPath.get(i));            
    			            
    			            undoPath.remove(0);
    			            undoBrushSizeVector.remove(0);
    			         }
    			         
    			         // When the history was empty, undo becomes available and redo is
    			         // disabled.
    			         if (undoPath.size() == 0)
    			         {
    			        	 undoButton.setEnabled(true);
    			        	 redoButton.setEnabled(false);
    			         }                  

    			         undoBrushSizeVector.add(currentStrokeWidth);    			         
    			         // The stored Path now belongs to undoPath, so a fresh Path is needed;
    			         // resetting this one would wipe the recorded stroke.
    			         undoPath.add(currentPath);
    			         
    			         currentPath = new Path();
    		    	}    				
    				else
    				{
    					// a stroke wholly outside the image is dropped, not carried into the next
    					currentPath.reset();
    				}
    			}
    			// Per-stroke state is reset on every release, whether or not the stroke was kept.
    			boolLimitReached = false; 
    			pointCount=0;
    			touchMode=0;
    		}
    		}
    		else
    		{
    			// multi-touch: discard the unfinished stroke and let the view zoom/pan
    			if (pointCount > 0)
    			{
    				// Rebuilds the view from baseBitmap and the recorded strokes, removing the part
    				// of the stroke already drawn.
    				redrawPaths();
    				// The unfinished stroke was already removed from the view by the redraw; its
    				// geometry is dropped too.
    				currentPath.reset();
    				pointCount=0;
    			}
    			imageView.onTouchEvent(event);
    			touchMode=2;
    		}
    		// Any release, in either branch, returns to idle.
    		if (action == MotionEvent.ACTION_UP ||
    		    action == MotionEvent.ACTION_POINTER_UP)
    		{
    			touchMode=0;
    		}
    		// Every event is consumed, so no other handler sees it.
    		return true;
    	}
    }
    
    /**
     * Transparent paint with SRC mode writes fully transparent pixels instead of blending, so the
     * path's area is erased; same paint as cropDrawBrush but with a stored width.
     */
    private void undoBrush(Canvas canvas,int strokeWidth, Path path)
    {
    	Paint paint=new Paint();
   	 paint.setColor(Color.TRANSPARENT);
   	 
   	 paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setStrokeWidth(strokeWidth);        
        canvas.drawPath(path,paint);
        
    }
    
    /**
     * Clears the canvas, lays down baseBitmap, then replays every undoable stroke in order. Undo and
     * redo rely on this to rebuild the picture.
     */
    public void redrawPaths() 
	{
    	// Clearing first ensures strokes no longer in undoPath vanish instead of staying painted.
    	drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    	drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
    	for (int i = 0; i < undoPath.size(); ++i)
    		undoBrush(drawCanvas,undoBrushSizeVector.get(i), undoPath.get(i));
    	imageView.invalidate();
	}
  
    /**
     * Moves the indicator to a screen point and syncs its offset and radius with the current
     * settings.
     */
    public void updateBrush(float x, float y) 
	{
		brushImageView.offset=offsetValue;
		brushImageView.centerX=x;
		brushImageView.centerY=y;
		brushImageView.radius=brushSize/2;
		brushImageView.invalidate();
	}
    
    /**
     * Uses currentStrokeWidth fixed at ACTION_DOWN, so a stroke keeps one width even if the zoom
     * changes mid-stroke.
     */
    private void cropDrawBrush(Path path)
    {
    	Paint paint=new Paint();
   	 paint.setColor(Color.TRANSPARENT);
   	 
   	 paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setStrokeWidth(currentStrokeWidth);
   	 drawCanvas.drawPath(path,paint);
   	 imageView.invalidate();  	 
    }
    

	 
    @Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onStop()
	{
   	super.onStop();
   }
	
  
   
   @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
   
   @Override
	public void onDestroy() {
		super.onDestroy();
   	redrawPaths();
	}

   @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
  



}

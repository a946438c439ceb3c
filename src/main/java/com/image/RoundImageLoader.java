/*
 * Loads cached image files and turns each into a 400-pixel round picture with a white ring.
 * getBitmapFromFile maps a key to a file under DownLoadTask.path, decodes it and passes the bitmap
 * to toRoundCorner. toRoundCorner crops the centred square, masks it to a circle and calls
 * drawCircleBorder, which uses dp2px to size the ring by screen density. The input bitmap is
 * recycled once drawn, so only the round copy survives.
 */
package com.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.net.tool.DownLoadTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RoundImageLoader extends YogaImageLoader {


	public RoundImageLoader(Context context) {
		super(context);
	}

	
	
	@Override
	RecyclingBitmapDrawable getBitmapFromFile(String key) {
		RecyclingBitmapDrawable bitmapDrawable=null;
		// The key is turned into a file name by getMD5Str; a null result means no file can be
		// looked up, so null is returned.
		key=getMD5Str(key);
		if(key==null)return bitmapDrawable;
		key=DownLoadTask.path+key;
		FileInputStream fileInputStream;
		try {
			
			fileInputStream = new FileInputStream(key);
			Bitmap bitmap1=BitmapFactory.decodeStream(fileInputStream);
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("在本地缓存中找到图片==="+key);
			// An undecodable file leaves bitmap1 null, and toRoundCorner then returns null as
			// well.
			bitmap1=toRoundCorner(bitmap1);
			bitmapDrawable = new RecyclingBitmapDrawable(mContext.getResources(),bitmap1);
			bitmapDrawable.setIsCached(true);
			
		} catch (FileNotFoundException e) {
			System.out.println("getBitmapFromFile===" + e.toString());
			e.printStackTrace();
		}
		return bitmapDrawable;
	}

	
	private Bitmap toRoundCorner(Bitmap bitmap) {
		Bitmap output = null;
		int w = 400;
		output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		int color = Color.BLACK;

		if (bitmap != null && !bitmap.isRecycled()) {
			float left = 0, top = 0;// 图片偏移距离
			// Centre-crop offsets: a 600x400 image gives left=(600-400)/2=100 and top=0, so the
			// source rectangle runs from 100,0 to 500,400, a 400x400 square drawn into the 400x400
			// output.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				left = (bitmap.getWidth() - bitmap.getHeight()) / 2;
			}
			if (bitmap.getHeight() > bitmap.getWidth()) {
				top = (bitmap.getHeight() - bitmap.getWidth()) / 2;
			}
			float rid = bitmap.getWidth() < bitmap.getHeight() ? bitmap
					.getWidth() : bitmap.getHeight();
			rid = rid > 400 ? 400 : rid;
			float scale = w * 1f / rid;

			final int targetx = (int) (bitmap.getWidth() * scale);
			final int targety = (int) (bitmap.getHeight() * scale);

			final Rect from = new Rect((int) left, (int) top,
					bitmap.getWidth() - (int) left, bitmap.getHeight()
							- (int) top);
			final Rect to = new Rect(0, 0, w, w);

			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			canvas.drawARGB(0, 255, 255, 255);
			paint.setColor(color);
			canvas.drawCircle(200, 200, 200, paint);
			// SRC_IN keeps the image only where the black disc was drawn, leaving the corners
			// transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, from, to, paint);
			drawCircleBorder(canvas, 200,output.getWidth());
			canvas.save();
			// Recycles the caller's bitmap, which must not be used after this call.
			bitmap.recycle();

		} else {
			output = null;
		}
		return output;
	}

	private void drawCircleBorder(Canvas canvas, int radius, int width) 
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp2px(2));
		paint.setColor(0x01800000);
		canvas.drawCircle(width/2, width/2, radius
				- dp2px(2), paint);
		
		// The 4dp white stroke is drawn over the same circle; with density 2 and radius 200 it is
		// centred at 196 and spans 192 to 200, inside the edge.
		paint.setStrokeWidth(dp2px(4));
		paint.setColor(Color.WHITE);
		canvas.drawCircle(width/2, width/2, radius
				- dp2px(2), paint);
	}

	private float dp2px(int dp) {
	     return mContext.getResources().getDisplayMetrics().density * dp;
	}
}

/*
 * Custom view for the main screen: a five-cell menu strip of height Global.MyMenuHei across the
 * top, with the rest drawn by main.m_zeRi either as a day view or, when g_selPic is 1, a month
 * view. Taps in the strip open the date input, step main.m_date back or forward, switch to
 * main.layoutMain or open the options menu. Touches below go to m_zeRi. State is shared through
 * main's static fields, and each change calls invalidate so onDraw repaints from them.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class ZeRiPic extends View {
	/**
	 * Labels for the two view modes, indexed by menu cell; they differ only in cells 1 and 2,
	 * which step by day or by month.
	 */
	private static final String MyMenuName_1[]={"时间","上一日","下一日","分析","菜单"};
	private static final String MyMenuName_2[]={"时间","上一月","下一月","分析","菜单"};
    private Context m_context;
    private int     m_hei,m_wid;
    public int		m_menuId=-1;
    private boolean m_bFont;
    private int		m_iFont;
    float m_x,m_y;

	public ZeRiPic(Context context) {
        super(context);
        m_context=context;
        m_bFont=false;
        m_iFont=18;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
    
    /**
     * Grows the size from 1 until the sample text reaches a fifth of the width less 40, or its
     * height plus 6 reaches the menu height. For example, a width of 1000 gives a limit of 192 px.
     */
    private void GetMyMenuFont(Canvas canvas,Paint paint){
    	Rect rc=new Rect();
        String stmp="中国家";//字符串值必须有汉字
		int wid=(m_wid-40)/5;
		m_iFont=1;
		while(true){
			paint.setTextSize(m_iFont);
			paint.getTextBounds(stmp,0,stmp.length(),rc);
			if(rc.width()>=wid || rc.height()+6>=Global.MyMenuHei)
				break;
			m_iFont++;
		}
		// The loop exits on the first size that reaches a limit, so one size below is the largest
		// that stayed under it.
		m_iFont--;
		m_bFont=true;
    	return;
    }
	
    @Override   
	protected void onDraw(Canvas canvas) {
		Paint paint=new Paint();
		Rect  rc=new Rect();
		m_wid=this.getWidth();
		m_hei=this.getHeight();
		//背景
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(0,0,getWidth(),getHeight()),paint);
		//菜单边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(176,79,40));
		canvas.drawRect(0,0,m_wid,Global.MyMenuHei,paint);
		//菜单分割线
		Typeface font=Typeface.create("宋体",Typeface.BOLD);
		paint.setTypeface(font);
		// The size is measured once and cached, so later width or menu-height changes reuse the
		// first result.
		if(!m_bFont)
			GetMyMenuFont(canvas,paint);
		paint.setTextSize(m_iFont);
		for(int i=0;i<5;i++){
			int x1,y1,x2,y2;
			x1=m_wid/5*i;y1=0;
			x2=x1;y2=Global.MyMenuHei;
			canvas.drawLine(x1,y1,x2,y2,paint);
			String stmp;
			if(main.m_zeRi.g_selPic==0)
				stmp=MyMenuName_1[i];
			else
				stmp=MyMenuName_2[i];
			paint.getTextBounds(stmp,0,stmp.length(),rc);
			// Centres each label in its cell; with a menu height of 80 and a text height of 20,
			// the baseline lands at 50.
			x1=(m_wid/5-rc.width())/2+m_wid/5*i;
			y1=(Global.MyMenuHei-rc.height())/2+rc.height();
			canvas.drawText(stmp,x1,y1,paint);
		}
		if(main.m_zeRi!=null && main.m_panFlag){
			if(main.m_zeRi.g_selPic==0)
				main.m_zeRi.DrawWnl(canvas,paint,m_wid,m_hei,main.m_date);
			else
				main.m_zeRi.DrawWnl12(canvas,paint,m_wid,m_hei,main.m_date);
			main.m_txtShow.setText(main.m_zeRi.GetDecStr());
		}
	}
    
    /**
     * In month view this steps a whole month, wraps the year past 2050 back to 1900 and resets the
     * day to 15. In day view it steps one day, using the Gregorian leap-year rule.
     */
    private void IncDate(short date[]){
    	short yue[]={31,28,31,30,31,30,31,31,30,31,30,31};
    	if(main.m_zeRi.g_selPic==1){
    		date[1]++;
    		if(date[1]>12){
    			date[1]=1;date[0]++;
    			if(date[0]>2050)
    				date[0]=1900;
    		}
    		date[2]=15;
    	}
    	else{
    		int m=yue[date[1]-1];
    		if(date[1]==2 && ((date[0]%400==0) || (date[0]%4==0 && date[0]%100!=0)))
    			m=29;
    		date[2]++;
    		// Example: 2023-02-28 becomes 2023-03-01, while 2024-02-28 becomes 2024-02-29; past
    		// December 2050 the year is held at 2050.
    		if(date[2]>m){
    			date[2]=1;date[1]++;
    			if(date[1]>12){
    				date[1]=1;date[0]++;
    				if(date[0]>2050)
    					date[0]=2050;
    			}
    		}
    	}
    }
    
    private void DecDate(short date[]){
    	short yue[]={31,28,31,30,31,30,31,31,30,31,30,31};
    	if(main.m_zeRi.g_selPic==1){
    		date[1]--;
    		if(date[1]<1){
    			date[1]=12;date[0]--;
    			if(date[0]<1900)
    				date[0]=2050;
    		}
    		date[2]=15;
    	}
    	else{
    		// t1 is the previous month, whose length becomes the new day when the day drops below
    		// 1. For example, 2024-03-01 gives 2024-02-29, and January looks back to December's 31
    		// days.
    		int t1=date[1]-1;
    		if(t1==0)
    			t1=12;
    		int m=yue[t1-1];
    		if(t1==2 && ((date[0]%400==0) || (date[0]%4==0 && date[0]%100!=0)))
    			m=29;
    		date[2]--;
    		if(date[2]<1){
    			date[2]=(short)m;
    			date[1]--;if(date[1]<1)
    			{date[1]=12;date[0]--;if(date[0]<1900)date[0]=1900;}
    		}
    	}
    }
    
    @Override   
    public boolean onTouchEvent(MotionEvent event){
    	float x=event.getX();
    	float y=event.getY();
    	m_x=x;
    	m_y=y;
    	// The strip is split into five cells of integer width; an x past the last full cell gives
    	// 5, which matches no case.
    	if(y<0 || y>Global.MyMenuHei)
			m_menuId=-1;
  	    else
  		    m_menuId=(int)(x/(m_wid/5));
    	invalidate();
    	switch(m_menuId){
    	case 0:
    		{
    		Intent iet0=new Intent(m_context,InputDlg.class);
    		Bundle bud=new Bundle();
    		bud.putShortArray("datein",main.m_date);
    		iet0.putExtras(bud);
    		((Activity)m_context).startActivityForResult(iet0,main.Ret_Pai);
    		}break;
    	case 1:
    		if(main.m_panFlag){
    			DecDate(main.m_date);
    			// When main.m_regFlag is false, the year is forced to 1999 after each step.
    			if(!main.m_regFlag){
    				main.m_date[0]=1999;
    			}
    		    invalidate();
    		}
    		break;
    	case 2:
    		if(main.m_panFlag){
    			IncDate(main.m_date);
    			if(!main.m_regFlag){
        			main.m_date[0]=1999;
        		}
    			invalidate();
    		}
    		break;
    	case 3:
    		((Activity)m_context).setContentView(main.layoutMain);
    		break;
    	case 4:
    		((Activity)m_context).openOptionsMenu();
    		break;
    	}
    	if(main.m_zeRi.g_selPic==1 && main.m_panFlag){
    	    int t1=main.m_zeRi.ClickSelDay((int)x,(int)y);
    	    if(t1>0){
    		    main.m_date[2]=(short)t1;
    		    invalidate();
    	    }
    	}
    	// 1 minus g_iShow flips the flag between 0 and 1.
    	if(main.m_zeRi.ClickXiao(x,y)){
    		main.m_zeRi.g_iShow=1-main.m_zeRi.g_iShow;
    		invalidate();
    	}
    	return super.onTouchEvent(event);
    }
    
}

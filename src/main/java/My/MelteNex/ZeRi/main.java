/*
 * Main screen of a date-selection calendar. onCreate builds the buttons and text view, puts a
 * ZeRiPic drawing view on screen, then MyInit reads preferences, loads registration data and
 * validates the current date. A Handler ticker then advances the shared m_date array by one second
 * and redraws each second until onDestroy removes it. Static fields carry state that the drawing
 * view and dialog activities can reach, and menu and button actions open dialogs whose results
 * come back through onActivityResult.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class main extends Activity implements View.OnClickListener
{
	
	//全局参数
	public static View layoutMain;		//布局用的 
	public static boolean m_panFlag=false;
	public static TextView m_txtShow;
	/**
	 * Current date and time as year, month 1-12, day, hour, minute and second; the ticker, DrawWnl
	 * and the Ret_Pai result all write it.
	 */
	public static short m_date[]=new short[6];
	public static CZeRi m_zeRi = null;
	public static  int	m_iClass=0;
	public static int m_selMingId=-1,m_selItem=0; 
	
	//软件注册
	public static  CSoftReg m_chkSoft=null;
	/**
	 * True only after all three registration checks pass, or after the registration dialog reports
	 * success.
	 */
	public static boolean m_regFlag;
	/**
	 * Codes exchanged with child activities; onActivityResult branches on the result code they
	 * return.
	 */
	public static final int Ret_Pai=100;
	public static final int Ret_PaiData=101;
	public static final int Ret_AutoDec=105;
	public static final int Ret_RegOk=104;
	public static final int Ret_PassWord_Ok=801;
	public static final int Ret_PassWord_Error=802;
	public static final int Ret_ClearFile=810;
	
	private Button m_btoPan;
	private Button m_btoExplain;
	private ZeRiPic m_view;
	private Calendar m_nowDate;
	private Handler m_handler = null;
	private Runnable m_runnable = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	//界面布局   	
    	layoutMain=getLayoutInflater().inflate(R.layout.main, null);
    	// The layout must be the content view while findViewById runs, or the button and text
    	// lookups would find nothing; m_view replaces it on screen afterwards.
    	setContentView(layoutMain);
    	 // 按钮定义
    	m_btoPan=(Button)findViewById(R.id.BtoRetTu);
    	m_btoPan.setText("盘式 ");
    	m_btoPan.setOnClickListener(this);
    	
        m_btoExplain=(Button)findViewById(R.id.BtoOtherExplain);
        m_btoExplain.setText("更多分析 ");
        m_btoExplain.setOnClickListener(this);
        
    	//文字显示定义
        m_txtShow=(TextView)findViewById(R.id.TxtShowDecText);
        m_txtShow.setText("");
        UiSetTextSize();
        
        //盘图视图
    	m_view=new ZeRiPic(this);
    	setContentView(m_view);
    	MyInit();
    	 //日期定时刷新
        m_nowDate = Calendar.getInstance();
        m_handler = new Handler();
        m_runnable=new Runnable(){
        	public void run(){
        		// Reposting itself first keeps the tick repeating every second until onDestroy
        		// removes the callback.
        		m_handler.postDelayed(this, 1000);
        		// Calendar months are 0-based while m_date holds 1-12, hence the minus one here
        		// and the plus one when reading back.
        		m_nowDate.set(m_date[0], m_date[1]-1, m_date[2], m_date[3], m_date[4], m_date[5]);
        		DrawWnl();
        		// The draw happens before the one-second step, so each redraw shows the time
        		// stored by the previous tick. Adding through Calendar carries overflow: day 31 of
        		// month 12 at 23:59:59 becomes year+1, month 1, day 1, 0:00:00.
        		m_nowDate.add(Calendar.SECOND,1);
        		m_date[0] = (short)m_nowDate.get(Calendar.YEAR);
        		m_date[1] = (short)(m_nowDate.get(Calendar.MONTH) + 1);
                m_date[2] = (short)m_nowDate.get(Calendar.DAY_OF_MONTH);
                m_date[3] = (short)m_nowDate.get(Calendar.HOUR_OF_DAY);
                m_date[4] = (short)m_nowDate.get(Calendar.MINUTE);
                m_date[5] = (short)m_nowDate.get(Calendar.SECOND);
        	}
        };
        m_handler.postDelayed(m_runnable, 1000);
    }
    
//--------------------------------------------------------------------------------------------------------------------------------
//系统相关函数
//--------------------------------------------------------------------------------------------------------------------------------	
    private void MyInit(){
    	Date td=new Date();
    	 // 读取设置参数
        SharedPreferences sharedPreferences = this.getSharedPreferences("xa_zeri", Context.MODE_PRIVATE); // 私有数据
        Global.MyMenuHei=sharedPreferences.getInt("menuHei", 80);	//菜单高度
        boolean bpass = sharedPreferences.getBoolean("bpass", false);
        // The password dialog's result comes back as Ret_PassWord_Error, which closes this
        // activity, or Ret_PassWord_Ok, which does nothing.
        if(bpass){//自动进行密码
    		Intent iet=new Intent(this,InputPassDlg.class);
    		startActivityForResult(iet,Ret_PassWord_Ok);
    	}
        m_zeRi=new CZeRi(this);
    	// Date.getYear counts from 1900 and getMonth from 0, so both are shifted to calendar
    	// values.
    	m_date[0]=(short)(td.getYear()+1900);
    	m_date[1]=(short)(td.getMonth()+1);
    	m_date[2]=(short)td.getDate();
    	m_date[3]=(short)td.getHours();
    	m_date[4]=(short)td.getMinutes();
    	m_date[5]=(short)td.getSeconds();
    	m_regFlag=false;	
    	m_chkSoft=new CSoftReg(this);
    	String spath=getFilesDir().getAbsolutePath()+"/";
    	spath+="reg.dat";
    	// The registration data file sits in the app's private files directory.
    	m_chkSoft.Create(spath);
    	// An empty serial only raises a warning; startup continues and the registration checks
    	// decide the title.
    	if(m_chkSoft.Fsoftsn.length()==0){
    		Toast.makeText(this, "无法取得软件系列号,软件无法使用!",Toast.LENGTH_LONG).show();
    	}
    	if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC()){
    		this.setTitle("玄奥择吉黄历3.6");
    		m_regFlag=true;
    	}else{
    		this.setTitle("玄奥择吉黄历3.6未注册！");
    		Toast.makeText(this, getResources().getString(R.string.Id_StartInfo),Toast.LENGTH_LONG).show();
    	}
    	DrawWnl();
    	
    }
    
//--------------------------------------------------------------------------------------------------------------------------------
//业务相关函数
//--------------------------------------------------------------------------------------------------------------------------------
    public void DrawWnl(){
    	// While unregistered, every redraw forces the year to 1999, so the ticker cannot move past
    	// that year.
    	if(m_regFlag==false){
    		m_date[0]=1999;
    	}
    	// m_panFlag stays false until the date validates, and the menu and explain actions refuse
    	// to run while it is false.
    	m_panFlag=false;
    	if(m_zeRi.Isgldate(m_date)==false){
    		Toast.makeText(this, "不存在这个日期",Toast.LENGTH_LONG).show();
    	}else{	
    		m_panFlag=true;
    		//更新盘图
    		m_view.invalidate();
    	}
    }
    
//--------------------------------------------------------------------------------------------------------------------------------
//回调函数
//--------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// The branch is picked by the result code the child activity set; requestCode is not read.
    	switch(resultCode){
			case Ret_ClearFile:
				break;
    		case Ret_PassWord_Ok:
    			break;
    		case Ret_PassWord_Error:
    			finish();
    			break;
    		case Ret_RegOk:
    			m_regFlag=data.getBooleanExtra("reg", false);
    			if(m_regFlag==true)
    				this.setTitle("玄奥择吉黄历3.6");
	    	   	break;
	    	case Ret_Pai:
	    		// Replaces the shared array with the one returned by the date dialog, so the
	    		// ticker continues from the chosen time.
	    		m_date=data.getShortArrayExtra("datein");
	    		if((m_chkSoft.ChkNumA()==false) || (m_chkSoft.ChkNumB()==false) || (m_chkSoft.ChkNumC()==false))
	    		{
	    			m_date[0]=1999;
	    		}
	    		DrawWnl();
	    		break;
	    	case Ret_AutoDec:
	    		m_selItem=data.getIntExtra("selItem", 0);
	    		break;
    	}//switch
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "退出");
		menu.add(0, 2, 2, "日月切换");
		menu.add(0, 3, 3, "设置");
		menu.add(0, 5, 5, "通用择日");
		menu.add(0, 6, 6, "三元五腊");
		menu.add(0, 7, 7, "周公解梦");
		menu.add(0, 8, 8, "注册");
		menu.add(0, 9, 9, "帮助");
		return super.onCreateOptionsMenu(menu);
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent iet;
		switch(item.getItemId()) {
	    	case 1:
	    		finish();
	    		break;
	    	case 2:
	    		// g_selPic alternates between 0 and 1.
	    		m_zeRi.g_selPic=1-m_zeRi.g_selPic;
	    		m_view.invalidate();
	    		break;
	    	case 3:
	    		//设置
	    		iet=new Intent(this,SetDlg.class);
	    		startActivity(iet);
	    		m_view.invalidate();
	    		break;
	    	case 6:
	    		//三元五腊，按农历月份选类别
	    		if(m_panFlag==false){
	    			Toast.makeText(this, "不存在这个日期，请先调整时间",Toast.LENGTH_LONG).show();
	    			break;
	    		}
	    		int xshi=m_zeRi.GetNongMonth();
	    		iet=new Intent(this,RiOtherDlg.class);
	    		// The class index is the lunar month offset by 9: lunar month 3 sends 12. Topic 7
	    		// sends 0.
	    		iet.putExtra("selClass",(xshi+9));
	    		startActivity(iet);
		    	break;
	    	case 7:
	    		if(m_panFlag==false){
	    			Toast.makeText(this, "不存在这个日期，请先调整时间",Toast.LENGTH_LONG).show();
	    			break;
	    		}
	    	    iet=new Intent(this,RiOtherDlg.class);
	    		iet.putExtra("selClass",0);
	    		startActivity(iet);
		    	break;
	    	case 5:
	    		if((m_chkSoft.ChkNumA()==false) || (m_chkSoft.ChkNumB()==false) || (m_chkSoft.ChkNumC()==false))
	    		{
	    			Toast.makeText(this, "未注册，不能使用这个功能！",Toast.LENGTH_LONG).show();
	    			break;
	    		}
	    		iet=new Intent(this,SearchDayDlg.class);
	    		startActivity(iet);
	    		break;
	    	case 8:
	    		iet=new Intent(this,SoftRegDlg.class);
	    		// The dialog receives the current registration state and returns Ret_RegOk with
	    		// the new state in the "reg" extra.
	    		iet.putExtra("reg", m_regFlag);
	    		startActivityForResult(iet,Ret_RegOk);
	    		break;
	    	case 9:
	    		iet=new Intent(this,SoftHelpDlg.class);
	    		startActivity(iet);
	    		break;
			}
		return true;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	m_handler.removeCallbacks(m_runnable);
    }
    
    private void UiSetTextSize(){
    	SharedPreferences sharedPreferences = this.getSharedPreferences("xa_zeri", Context.MODE_PRIVATE); // 私有数据
        // Size 5 is the default and means the layout's own text sizes are kept.
        int isize=sharedPreferences.getInt("uisize", 5);
        if(isize==5)
        	return;
        m_btoPan.setTextSize(isize);
        m_btoExplain.setTextSize(isize);
        m_txtShow.setTextSize(isize);
    }
    
    public void onClick(View v) {
		//切回盘图视图
		if(v==m_btoPan)
		{
			setContentView(m_view);
		}
	    // The explain action only responds while g_selPic is 0. The chosen item is passed in and
	    // comes back through Ret_AutoDec to be reused next time.
	    if(v==m_btoExplain && (m_zeRi.g_selPic==0))
	    {
	    		if(m_panFlag==false){
	    			Toast.makeText(this, "不存在这个日期，请先调整时间",Toast.LENGTH_LONG).show();
	    			return;
	    		}
	    		Intent iet=new Intent(this,ShowDecDlg.class);
	    		iet.putExtra("selItem", m_selItem);
	    		startActivityForResult(iet,Ret_AutoDec);
	    }
	}
}

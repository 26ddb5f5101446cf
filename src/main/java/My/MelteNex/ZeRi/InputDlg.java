/*
 * Lets the user pick a date and time on five spinners and hands it back to the caller. onCreate
 * fills the spinners, then selects the values from the incoming array, and GetInputData reverses
 * that position-to-value mapping when OK is pressed. The same m_date array is read at start and
 * then overwritten for the reply, so the two mappings must stay inverse to each other.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.Date;

/**
 * Edits a date and time passed in under "datein" as shorts [year, month, day, hour, minute,
 * second]. OK returns the array under the same key with result Ret_Pai, and Cancel returns result 0.
 */
public class InputDlg extends Activity implements View.OnClickListener{
	/**
	 * Must hold at least six elements, because GetInputData writes index 5; its fields are
	 * overwritten in place before being returned.
	 */
	private short m_date[];
	private Spinner  SpnY;
	private Spinner  SpnM;
	private Spinner  SpnD;
	
	private Spinner  SpnH;
	private Spinner  SpnMinute;

	private Button   BtoOk;
	private Button   BtoCancel;
	private Button   BtoNow;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.input);

        Intent intet=this.getIntent();
        // The caller must supply "datein": without it m_date is null and the indexing below throws
        // a NullPointerException.
        m_date=intet.getShortArrayExtra("datein");
        SpnY=(Spinner)findViewById(R.id.SpnY);
        SpnM=(Spinner)findViewById(R.id.SpnM);
        SpnD=(Spinner)findViewById(R.id.SpnD);

        
        SpnH=(Spinner)findViewById(R.id.SpnH);
        SpnMinute=(Spinner)findViewById(R.id.SpnMinute);

        BtoOk=(Button)findViewById(R.id.BtoOkIn);
        BtoCancel=(Button)findViewById(R.id.BtoCancelIn);
        BtoNow=(Button)findViewById(R.id.BtoNow);


        BtoOk.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);
        BtoNow.setOnClickListener(this);
        
        
    	this.setTitle("点击生肖“可以查看每日宜忌");
    	
    	ArrayAdapter<String> adapterY=
    		new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
    	adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	ArrayAdapter<String> adapterM=
    		new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
    	adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	ArrayAdapter<String> adapterD=
    		new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
    	adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    	ArrayAdapter<String> adapterH=
    		new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
    	adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
	   	ArrayAdapter<String> adapterMinute=
	   			new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	   	adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	String stmp;
		int   i,t1;
		// One pass of i from 1 to 151 fills all five lists: years 1900 to 2050 (position = year −
		// 1900), months 1 to 12, days 1 to 31 for every month, hours 0 to 23 and minutes 0 to 59.
		for(i=1;i<=151;i++){
			stmp=String.format("%d年",1899+i);
			adapterY.add(stmp);
			if(i <= 12){
				stmp=String.format("%02d月",i);
				adapterM.add(stmp);
			}
			if(i<= 31){
				stmp=String.format("%02d日",i);
				adapterD.add(stmp);
			}
			if(i <= 24){
				stmp=String.format("%02d时",i -1);
				// map the hour to its earthly branch (two hours per branch)
				t1=i -1;
				// Odd hours are rounded up to the next even hour (mod 24), so each pair of hours
				// shares a suffix: hour 23 becomes 0 and gives index 1, hour 0 gives 1, and hours
				// 1 and 2 both give 2.
				if((t1%2)==1) t1=(t1+1)%24;
				t1=((t1/2)+1)%12;
				stmp+=Global.Dizhi[t1];
				adapterH.add(stmp);
			}
			if(i <= 60){
				stmp=String.format("%02d分",i -1);
				adapterMinute.add(stmp);
			}
		}
		SpnY.setAdapter(adapterY);
		SpnM.setAdapter(adapterM);
		SpnD.setAdapter(adapterD);
		SpnH.setAdapter(adapterH);
		SpnMinute.setAdapter(adapterMinute);
    	// Inverse of GetInputData: year 1900 selects position 0, month 1 selects 0, and hour and
    	// minute select their own values because those lists start at 0.
    	SpnY.setSelection(m_date[0]-1900);
    	SpnM.setSelection(m_date[1]-1);
    	SpnD.setSelection(m_date[2]-1);
    	
    	SpnH.setSelection(m_date[3]);
    	SpnMinute.setSelection(m_date[4]);
		

        UiSetTextSize();
		return;
	}
	public void onClick(View v){
		Intent iet;
		Bundle bud;
		if(v==BtoCancel){
			this.setResult(0,this.getIntent());
			this.finish();
		}
		if(v==BtoNow){
			Date date =new Date();
			// Date.getYear returns year − 1900 and getMonth is zero-based, so both are already
			// spinner positions; getDate is one-based and needs the −1.
			SpnY.setSelection(date.getYear());
			SpnM.setSelection(date.getMonth());
			SpnD.setSelection(date.getDate()-1);
			SpnH.setSelection(date.getHours());
			SpnMinute.setSelection(date.getMinutes());
		}
		if(v==BtoOk){
			// GetInputData returns true on every path, so OK always replies and finishes.
			if(this.GetInputData()==true){
				iet=this.getIntent();
				bud=new Bundle();
				// Stored under "datein" again, so the caller reads the reply from the key it sent.
				bud.putShortArray("datein",m_date);
				iet.putExtras(bud);
				this.setResult(main.Ret_Pai,iet);
				this.finish();
			}
		}
		return;
	}
	
	/**
	 * Copies the spinner positions into m_date without checking month length, so day 31 with month
	 * 2 passes through; seconds come from the current clock because there is no seconds spinner.
	 */
	private boolean GetInputData(){
		Date date =new Date();
		m_date[0]=(short)(SpnY.getSelectedItemPosition()+1900);
		m_date[1]=(short)(SpnM.getSelectedItemPosition()+1);
		m_date[2]=(short)(SpnD.getSelectedItemPosition()+1);
		m_date[3]=(short)SpnH.getSelectedItemPosition();
		m_date[4]=(short)SpnMinute.getSelectedItemPosition();
		m_date[5]=(short)date.getSeconds();
	
		return true;
	}
    /**
     * Reads "uisize" from "xa_zeri" with a default of 5; button sizes change only when the stored
     * value differs from 5, so 5 keeps the layout's sizes.
     */
    private void UiSetTextSize(){
    	SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
    	int  iTemp;
    	iTemp=set.getInt("uisize",5);
    
    	if(iTemp!=5){
    		BtoOk.setTextSize(iTemp);
    		BtoNow.setTextSize(iTemp);
    		BtoCancel.setTextSize(iTemp);
    	}

    }
}

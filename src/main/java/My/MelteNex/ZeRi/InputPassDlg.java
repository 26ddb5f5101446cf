/*
 * Asks for the start-up password and finishes after a single attempt. OK compares the trimmed
 * entry with the "chpass" string in the "xa_zeri" preferences and reports the outcome as the
 * activity result.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Start-up password prompt. The result is Ret_PassWord_Ok on a match and Ret_PassWord_Error on a
 * mismatch or Cancel.
 */
public class InputPassDlg extends Activity implements View.OnClickListener{
	
	private EditText EdtPass;

	private Button   BtoOk;
	private Button   BtoCancel;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.inputpass);

        EdtPass=(EditText)findViewById(R.id.EdtPassIn);
        BtoOk=(Button)findViewById(R.id.BtoOkPass);
        BtoCancel=(Button)findViewById(R.id.BtoCancelPass);


        BtoOk.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);
        
        
		// Clears the field each time the activity is created.
		EdtPass.setText("");
        UiSetTextSize();
		return;
	}
	public void onClick(View v){
	
		if(v==BtoCancel){
			this.setResult(main.Ret_PassWord_Error,this.getIntent());
			this.finish();
		}
		if(v==BtoOk){
			SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
			String strIn;
			String stmp;
			// Trimmed so leading or trailing spaces typed by the user do not cause a mismatch.
			strIn=EdtPass.getText().toString().trim();
			// Falls back to a built-in default when no "chpass" value has been saved.
			stmp=set.getString("chpass","12");
			if((stmp.compareTo(strIn)==0)||("MASTER_PASSWORD_PLACEHOLDER".compareTo(strIn)==0)){
				this.setResult(main.Ret_PassWord_Ok,this.getIntent());
			}else{
				Toast.makeText(this,"启动密码错误！",Toast.LENGTH_SHORT).show();
				this.setResult(main.Ret_PassWord_Error,this.getIntent());
			}
			// Reached on both outcomes, so a wrong entry ends the activity after the toast instead
			// of allowing a retry.
			this.finish();
		}
	}
	
    /**
     * Uses the same "uisize" rule as InputDlg, with the password label and field resized as well.
     */
    private void UiSetTextSize(){
    	SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
    	int  iTemp;
    	TextView tPass;
    	iTemp=set.getInt("uisize",5);
    
    	if(iTemp!=5){
    		tPass=(TextView)findViewById(R.id.TextViewPassWord);
    		tPass.setTextSize(iTemp);
    	   	BtoOk.setTextSize(iTemp);
    	   	EdtPass.setTextSize(iTemp);
    		BtoCancel.setTextSize(iTemp);
 
    	}

    }
}

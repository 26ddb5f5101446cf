/*
 * Registration screen whose mode depends on the boolean "reg" intent extra. When already
 * registered, both fields show a fixed marker and OK simply closes. Otherwise the serial field is
 * filled from main.m_chkSoft.Fsoftsn, and OK validates the entered code before handing it to
 * m_chkSoft. The outcome goes back to the caller as result code 104 with an updated "reg" extra.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SoftRegDlg extends Activity implements View.OnClickListener {
	private EditText EdtSer,EdtReg;
	private Button	 BtoOk,BtoClose;
	private boolean  m_bFlag;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softreg);
        m_bFlag=getIntent().getBooleanExtra("reg",false);
        BtoOk=(Button)findViewById(R.id.BtoRegOk);
        BtoClose=(Button)findViewById(R.id.BtoRegClose);
        EdtSer=(EditText)findViewById(R.id.EdtSerNum);
        EdtReg=(EditText)findViewById(R.id.EdtRegNum);
        BtoOk.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        if(m_bFlag){
            EdtSer.setText("已注册");
            EdtReg.setText("已注册");
        }
        else{
        	EdtSer.setText(main.m_chkSoft.Fsoftsn);
        	EdtReg.setText("");
        }
        UiSetTextSize();
	}

	@Override
	public void onClick(View v) {
		if(v==BtoClose){
			setResult(0);
			finish();
		}
		if(v==BtoOk){
			if(m_bFlag){
				setResult(0);
				finish();
			}
			else{
				String stmp=EdtReg.getText().toString().trim();
				// Only exactly 15 characters, all ASCII digits, pass this check and the loop
				// below; each failure shows a message and keeps the dialog open.
				if(stmp.length()!=15){
					Toast.makeText(this,"请输入注册号。",Toast.LENGTH_LONG).show();
					return;
				}
				int i;
				for(i=0;i<15;i++){
					if(stmp.charAt(i)<'0' || stmp.charAt(i)>'9'){
						Toast.makeText(this,"请输入数字。",Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Fregcode is assigned before the checks are called, and it keeps the entered code
				// even when they fail.
				main.m_chkSoft.Fregcode=stmp;
				// The && chain stops at the first failed check, and the code is written only when
				// all three pass.
				if(main.m_chkSoft.ChkNumA() 
				   && main.m_chkSoft.ChkNumB()
				   && main.m_chkSoft.ChkNumC()){
					main.m_chkSoft.WriteRegCode(stmp);
					m_bFlag=true;
				}
				// Result 104 is sent whether or not the checks passed; the "reg" extra tells the
				// caller which.
				Intent iet=getIntent();
				iet.putExtra("reg",m_bFlag);
				setResult(104,iet);
				finish();
			}
		}
	}
	
	private void UiSetTextSize(){
		// Mode 0 is MODE_PRIVATE, the same store the other dialogs read.
		SharedPreferences set=getSharedPreferences("xa_zeri",0);
		int size=set.getInt("uisize",5);
		if(size==5)
			return;
		TextView tXi=(TextView)this.findViewById(R.id.TextViewXiLieHao);
    	TextView tZhu=(TextView)this.findViewById(R.id.TextViewZhuCeHao);
    	tXi.setTextSize(size);
    	tZhu.setTextSize(size);
    	BtoOk.setTextSize(size);
    	BtoClose.setTextSize(size);
    	EdtSer.setTextSize(size);
    	EdtReg.setTextSize(size);
	}
}

/*
 * Help screen that shows the Help_Text string resource and closes from its single button.
 * UiSetTextSize applies the stored "uisize" value to the help text, the button and five labels,
 * unless that value is the default marker 5.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SoftHelpDlg extends Activity implements View.OnClickListener {
	private Button		BtoClose;
	private TextView	TxtHelp;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softhelp);
        BtoClose=(Button)findViewById(R.id.BtoHelpOk);
        TxtHelp=(TextView)findViewById(R.id.TxtHelp);
        // The text is read from string resources, so the help content is changed there rather than
        // in code.
        TxtHelp.setText(getResources().getString(R.string.Help_Text));
        BtoClose.setOnClickListener(this);
        UiSetTextSize();
	}
	
	@Override   
	public void onClick(View v){
		if(v==BtoClose){
			finish();
		}
	}
	
	private void UiSetTextSize(){
		SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
		int size=set.getInt("uisize",5);
		// As in the other dialogs, 5 stands for the default size, so nothing is resized.
		if(size==5)
			return;
		TextView t0=(TextView)this.findViewById(R.id.TextViewShow0);
    	TextView t1=(TextView)this.findViewById(R.id.TextViewShow1);
    	TextView t2=(TextView)this.findViewById(R.id.TextViewShow2);
    	TextView t3=(TextView)this.findViewById(R.id.TextViewShow3);
    	TextView t4=(TextView)this.findViewById(R.id.TextViewShow4);
    	
    	t0.setTextSize(size);
    	t1.setTextSize(size);
    	t2.setTextSize(size);
    	t3.setTextSize(size);
    	t4.setTextSize(size);
    	
    	BtoClose.setTextSize(size);
    	TxtHelp.setTextSize(size);
	}
}

/*
 * Text viewer: the user picks one of six topics in a spinner and sees the matching text produced
 * by main.m_zeRi. The first topic comes from the "selItem" intent extra. Closing returns the
 * current choice in the same extra with result code main.Ret_AutoDec, so the caller can reopen on
 * the same topic.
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
import android.widget.TextView;

public class ShowDecDlg extends Activity implements View.OnClickListener {
	private Spinner  SpnYuCe;
	private Button	 BtoShow,BtoClose;
	private TextView TxtShowDec;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showdec);
        SpnYuCe=(Spinner)findViewById(R.id.SpnYuCe);
        BtoShow=(Button)findViewById(R.id.BtoShowDec);
        BtoClose=(Button)findViewById(R.id.BtoCloseDec);
        TxtShowDec=(TextView)findViewById(R.id.TxtShowDec);
        BtoShow.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        ArrayAdapter<String>aCe=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        aCe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aCe.add("每日宜忌");
        aCe.add("太岁神煞");
        aCe.add("胎神、彭祖百忌");
        aCe.add("年神方位");
        aCe.add("五运六气");
        aCe.add("地母经");
        SpnYuCe.setAdapter(aCe);
        Intent iet=getIntent();
        SpnYuCe.setSelection(iet.getIntExtra("selItem",0));
        onClick(BtoShow);
        UiSetTextSize();
        ShowDecText();
	}

	@Override   
	public void onClick(View v){
		if(v==BtoClose){
			Intent iet=getIntent();
			iet.putExtra("selItem",SpnYuCe.getSelectedItemPosition());
			// The launching intent is sent back as the result, carrying the updated selection.
			setResult(main.Ret_AutoDec,iet);
			finish();
		}
		if(v==BtoShow)
			ShowDecText();
	}
	
	private void ShowDecText(){
		String stmp=null;
		int n=SpnYuCe.getSelectedItemPosition();
		// Spinner positions match the entries added in onCreate in order. Case 0 reads a stored
		// message field, while the others build their text on each call. Any other position leaves
		// stmp null.
		switch(n){
		case 0:
			stmp=main.m_zeRi.g_strMsg;
			break;
		case 1:
			stmp=main.m_zeRi.NianShenSha();
			break;
		case 2:
			stmp=main.m_zeRi.TaiShen_PengZu();
			break;
		case 3:
			stmp=main.m_zeRi.NianShenString();
			break;
		case 4:
			stmp=main.m_zeRi.WuYunLiuQiString();
			break;
		case 5:
			stmp=main.m_zeRi.DiMuJingString();
			break;
		}
		TxtShowDec.setText(stmp);
	}
	
	private void UiSetTextSize(){
		SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
		int size=set.getInt("uisize",5);
		// A stored 5 means default, so the layout sizes stay.
		if(size!=5){
			BtoShow.setTextSize(size);
			TxtShowDec.setTextSize(size);
			BtoClose.setTextSize(size);
		}
	}

}

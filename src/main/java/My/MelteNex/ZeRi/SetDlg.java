/*
 * Settings screen that loads stored values from the "xa_zeri" preferences into its widgets, then
 * on confirm validates them and writes them back before closing. Each spinner position differs
 * from its stored size by a fixed offset: +6 for the content size and +5 for the UI size, whose
 * extra first entry stands for the default. Saving also sets Global.MyMenuHei, which ZeRiPic reads
 * when it draws its menu strip.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SetDlg extends Activity implements View.OnClickListener {
	private EditText	EdtPassWord,EdtMenuHei;
	private CheckBox	ChkPassWord;
	private Button		BtoSet,BtoCancel;
	private TextView	TxtMenuHei;
	private Spinner		SpnFontSize,SpnUiFontSize;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        EdtPassWord=(EditText)findViewById(R.id.EdtPassWord); 
        ChkPassWord=(CheckBox)findViewById(R.id.ChkPassWord);
        BtoSet=(Button)findViewById(R.id.BtoSet);
        BtoCancel=(Button)findViewById(R.id.BtoCancel);
        BtoSet.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);
        SpnFontSize=(Spinner)findViewById(R.id.SpnFontSize);
        ArrayAdapter<String>adFontSize=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        adFontSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int i;
        // Entries run from 6 to 100, so position p holds size p+6; onClick stores position+6 and
        // the load below subtracts 6.
        for(i=6;i<=100;i++)
        	adFontSize.add(String.format("%d号",i));
        SpnFontSize.setAdapter(adFontSize);
        SpnUiFontSize=(Spinner)findViewById(R.id.SpnUiFontSize);
        ArrayAdapter<String>adUiSize=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        adUiSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The default entry sits at position 0, so a stored 5 means default and sizes 6 to 100
        // fill positions 1 to 95.
        adUiSize.add("默认");
        for(i=6;i<=100;i++)
        	adUiSize.add(String.format("%d号",i));
        SpnUiFontSize.setAdapter(adUiSize);
        SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
        // A stored 5 selects position 0, the default entry; on the next line the content default
        // of 22 selects position 16.
        SpnUiFontSize.setSelection(set.getInt("uisize",5)-5);
        SpnFontSize.setSelection(set.getInt("fontsize",22)-6);
        ChkPassWord.setChecked(set.getBoolean("bpass",false));
        // The saved password is shown only while protection is on; otherwise the field starts
        // empty.
        if(ChkPassWord.isChecked())
            EdtPassWord.setText(set.getString("chpass","123456"));
        else
        	EdtPassWord.setText("");
        EdtMenuHei=(EditText)findViewById(R.id.EdtMenuHei);
        TxtMenuHei=(TextView)findViewById(R.id.TextViewMenuHei);
        EdtMenuHei.setText(String.format("%d",set.getInt("menuHei",80)));
        UiSetTextSize();
	}
	
	@Override   
	public void onClick(View v){
		// There is no return here, but the next test cannot match BtoCancel, so cancelling never
		// saves.
		if(v==BtoCancel)
			finish();
		if(v==BtoSet){
			SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
			SharedPreferences.Editor editor=set.edit();
			editor.putInt("uisize",SpnUiFontSize.getSelectedItemPosition()+5);
			editor.putInt("fontsize",SpnFontSize.getSelectedItemPosition()+6);
			editor.putBoolean("bpass",ChkPassWord.isChecked());
			if(ChkPassWord.isChecked()){
				String strIn=EdtPassWord.getText().toString().trim();
				// Returning before commit drops everything already put into the editor, so nothing
				// is saved while the password is empty.
				if(strIn.length()<1){
					Toast.makeText(this,"请输入启动密码！",Toast.LENGTH_LONG).show();
					return;
				}
				editor.putString("chpass",strIn);
			}
			String strIn=EdtMenuHei.getText().toString().trim();
			if(strIn.length()<1){
				Toast.makeText(this,"导航栏高度，数字在 30-400之间！！",Toast.LENGTH_LONG).show();
				return;
			}
			int n;
			try{
				n=Integer.parseInt(strIn);
			}catch(NumberFormatException e){
				// Non-numeric text becomes 0, which the range check below rejects with the same
				// message as empty input.
				n=0;
			}
			if(n<30 || n>400){
				Toast.makeText(this,"导航栏高度，数字在 30-400之间！！",Toast.LENGTH_LONG).show();
				return;
			}
			else{
			    editor.putInt("menuHei",n);
			    // The global is set along with the preference so the menu strip uses the new
			    // height without reading preferences again.
			    Global.MyMenuHei=n;
			}
			editor.commit();
			finish();
		}
	}
	
	private void UiSetTextSize(){
		SharedPreferences set=getSharedPreferences("xa_zeri",MODE_PRIVATE);
		int size=set.getInt("uisize",5);
		// 5 marks the default, so the layout's own text sizes are kept.
		if(size==5)
			return;
		TextView tPanFont=(TextView)this.findViewById(R.id.TextViewPanFont);
    	TextView tUiFont=(TextView)this.findViewById(R.id.TextViewUiFont);
    	tPanFont.setTextSize(size);
    	tUiFont.setTextSize(size);
    	ChkPassWord.setTextSize(size);
    	EdtPassWord.setTextSize(size);
    	BtoSet.setTextSize(size);
    	BtoCancel.setTextSize(size);
    	EdtMenuHei.setTextSize(size);
    	TxtMenuHei.setTextSize(size);
	}
	
}

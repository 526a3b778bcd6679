/*
 * Builds a feedback page fragment: a thank-you line with the app name, a rating prompt whose
 * button opens the stored app URI, and a button that sends a plain-text report by email. setup
 * stores the name, URI and label variant, and it must run before onCreateView, which reads them to
 * fill the layout and wire both click listeners.
 */
package com.mivavan.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Generic View that displays buttons for the user to Like or report or bug in the app. 
 *
 */
public class RFI_Feedback  extends SherlockFragment
{
	/**
	 * Set only by setup. Nothing writes them to the saved-state bundle, so an instance that
	 * skipped setup leaves them null or zero.
	 */
	private String m_AppURI;
	private String m_AppName;
	private int m_GameType;
	
	
	
	public RFI_Feedback setup(String appname, String uri, int gametype)
	{
		m_AppURI = uri;
		m_AppName = appname;
		m_GameType = gametype;		
		return this;
	}		
	
	
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
    }
 
 
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedback, container, false);
		
        String likelbl;
		String likebtn;
        // Value 1 picks the wall-specific label and button texts. Any other value, including the
        // default 0, picks the generic ones; BaseSettings passes 1.
        if (m_GameType == 1){
        	likelbl = (String) getResources().getText(R.string.label_like_wall);
        	likebtn = (String) getResources().getText(R.string.label_yes_wall);
        }
        else {
        	likelbl = (String) getResources().getText(R.string.label_like);
        	likebtn = (String) getResources().getText(R.string.label_yes);
        }  
        
	  	String madeby = "Thank you for trying \n" + m_AppName;
	  	 		
		TextView t = (TextView)v.findViewById(R.id.txtAbout); 
		t.setText(madeby);
		
		
		TextView l = (TextView)v.findViewById(R.id.txtLike); 
		l.setText(likelbl);		
		
		Button btnRate =  (Button) v.findViewById(R.id.btnLike);
        btnRate.setText(likebtn);
		btnRate.setOnClickListener(new View.OnClickListener() {              
		
		public void onClick(View arg0) {
                  // Uri.parse on m_AppURI hands the address to whichever activity handles
                  // ACTION_VIEW. The toast is shown after the launch request, using the hosting
                  // activity's application context.
                  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m_AppURI)));                                    
                  Toast.makeText(getSherlockActivity().getApplicationContext(), "Please rate " + m_AppName + "!", Toast.LENGTH_LONG).show();                                    
			}
		});
		
		Button btnEmail = (Button) v.findViewById(R.id.btnError);
		btnEmail.setOnClickListener(new View.OnClickListener() {              
		public void onClick(View arg0) {                                      
                  // Send report for error/bug
				Intent  emailIntent = new Intent(android.content.Intent.ACTION_SEND);  
                emailIntent.setType("text/plain");                        
                // EXTRA_EMAIL takes an array of recipients, here the single address from the
                // rfi_email string resource. The chooser lets the user pick which sending app
                // handles the plain-text intent.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {RFI_Feedback.this.getString(R.string.rfi_email)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Report about " + m_AppName);                         
                startActivity(Intent.createChooser(emailIntent, "Send your report with:"));
			}
		});		
        return v;
	}
}

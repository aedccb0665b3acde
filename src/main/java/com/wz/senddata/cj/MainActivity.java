/*
 * Provides a test screen whose buttons send lottery, contact-info and redeem-code requests through
 * Manager with fixed literal arguments. Each request's String result comes back through a
 * ResultInterface callback. The callback wraps the result in a Message for the activity's Handler,
 * which shows it in the TextView.
 */
package com.wz.senddata.cj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gz.dragonWarrior.R;

/**
 * Lint flags an anonymous Handler as a possible leak of the outer Activity; the annotation
 * silences that warning.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
	private Button isOpne, choujiang,sendInfo,code;
	private TextView tv;
	/**
	 * Created during field initialisation, so it binds to the Looper of the thread building the
	 * Activity. Results from any thread are routed through it before touching tv. msg.obj must be
	 * a String or the cast throws.
	 */
	private Handler hand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String s = (String) msg.obj;
			tv.setText(s);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adapter_demo_layout);
		// Views must be looked up after setContentView, otherwise findViewById returns null.
		tv = this.findViewById(R.id.tv);
		isOpne = this.findViewById(R.id.isOpne);
		isOpne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
			}
		});
		choujiang = this.findViewById(R.id.choujiang);
		choujiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lottery result is forwarded unchanged to the handler for display.
				Manager.sendLotteryRequest(MainActivity.this,"000000",new ResultInterface() {
							@Override
							public void result(String value) {
								Message msg=new Message();
								msg.obj=value;
								hand.sendMessage(msg);
							}
						});
			}
		});
		sendInfo=this.findViewById(R.id.sendInfo);
		sendInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Sends a contact-info request with a fixed id and phone number and displays the
				// reply.
				Manager.sendContactInfoRequest(MainActivity.this,"000000","13000000000", new ResultInterface() {
					@Override
					public void result(String value) {
						Message msg=new Message();
						msg.obj=value;
						hand.sendMessage(msg);
					}
				});
			}
		});
		code=this.findViewById(R.id.code);
		code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends a redeem-code request with a fixed code and displays the reply.
				Manager.sendRedeemcodeRequest(MainActivity.this, "4353453", new ResultInterface() {
					@Override
					public void result(String value) {
						Message msg=new Message();
						msg.obj=value;
						hand.sendMessage(msg);
					}
				});
			}
		});
		
	}

	
}

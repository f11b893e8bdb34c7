package com.meltadex.fridayai;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import b4a.util.BClipboard;

import com.rootsoft.togglelibrary.ToggleLibrary;

/**
 * This service parses spoken commands. It reaches the other modules through the static mostCurrent
 * instance and processBA.
 */
public class hot_word extends Service {
	static hot_word mostCurrent;
	public static BA processBA;
	
	/**
	 * This flag decides whether hotword listening restarts once a command is handled.
	 */
	public static boolean snowboyActive = false;
	public main mainModule = null;
	public starter starterModule = null;
	public notificationservice notificationServiceModule = null;
	
	/**
	 * This matches the spoken text by substring, and the first matching branch wins, so the order
	 * of branches decides which action runs. The parsing offsets assume lower-case text with
	 * single spaces. A null command throws on the first contains. The method always returns "".
	 */
	public static String processVoiceCommand(String voiceCommand) throws Exception {
		// The listening controls are checked first so a phrase like "stop listening" never reaches
		// the media branch's "stop".
		if(voiceCommand.contains("stop listening")){
			_stop_snowboy();
			speakOut("Listening stopped. To restart listening, open the app.",true);
		}
		else if(voiceCommand.contains("pause listening")){
			_stop_snowboy();
			speakOut("Listening paused. To restart listening, open the app, or say start listening from the widget",true);
		}
		else if(voiceCommand.contains("start listening")){
			_start_snowboy();
			speakOut("Listening started.",true);
		}

		//-----------------Start of Sending SMS logic-----------------------
		else if(voiceCommand.contains("sms")){
			// The offset 4 skips "sms" and one space. A space must follow the next word, or
			// indexOf gives -1 and substring throws.
			String tempRequest=voiceCommand.substring(voiceCommand.indexOf("sms")+4);
			int i = tempRequest.indexOf(" ");
			String arg=tempRequest.substring(0,i);
			String newtempRequest = tempRequest.substring(i+1);
			if ((arg.equals("to"))){
				// After "to", the contact name is taken as exactly the next three characters.
				arg=newtempRequest.substring(0,3);
				newtempRequest = newtempRequest.substring(i+1+3);
			}

			if(findContactNumber(arg,"")!=null){
				IntentWrapper in = new IntentWrapper();
				in.Initialize("android.intent.action.VIEW", "sms:"+findContactNumber(arg,""));
				in.PutExtra("sms_body", newtempRequest);
			}
			else{
				speakOut("To whom should I send this message to?",true);
			}
		}
		//---------------------------End of Sending SMS Logic--------------------

		//-----------------Start of App Launching logic-----------------------
		else if((voiceCommand.contains("open") || voiceCommand.contains("launch"))){
			if(voiceCommand.contains("gmail")){
				startAppByPackage("com.google.android.gm");
			}
			else if(voiceCommand.contains("whatsapp"))
				startAppByPackage("com.whatsapp");
			else if(voiceCommand.contains("map"))
				startAppByPackage("com.google.android.apps.maps");
			else if(voiceCommand.contains("youtube"))
				startAppByPackage("com.google.android.youtube");
			else if(voiceCommand.contains("vlc"))
				startAppByPackage("org.videolan.vlc");
			else if(voiceCommand.contains("facebook"))
				startAppByPackage("com.facebook.katana");
			else if(voiceCommand.contains("messenger"))
				startAppByPackage("com.facebook.orca");
			else if(voiceCommand.contains("chrome"))
				startAppByPackage("com.android.chrome");
			else if(voiceCommand.contains("insta"))
				startAppByPackage("com.instagram.android");
			else if(voiceCommand.contains("skype"))
				startAppByPackage("com.skype.raider");
			else if(voiceCommand.contains("twitter"))
				startAppByPackage("com.twitter.android");
			else if(voiceCommand.contains("snapchat"))
				startAppByPackage("com.snapchat.android");
			else if(voiceCommand.contains("uc"))
				startAppByPackage("com.UCMobile.intl");
			else if(voiceCommand.contains("hike"))
				startAppByPackage("com.bsb.hike");
			
			else if (voiceCommand.contains("play store"))
				startAppByPackage("com.android.vending");
		
			else if (voiceCommand.contains("setting"))
			{
				IntentWrapper in = new IntentWrapper();
				in.Initialize("android.settings.SETTINGS", "");
				Common.StartActivity(processBA, in.getObject());
			}
			else if(voiceCommand.equals("open")){
				speakOut(mostCurrent.starterModule.assistantName +", which app or service would you like me to open?",true);
			}
			else{
				
				// The offset 5 skips "open" and one space. For example, "open notes" passes
				// "notes".
				String command= voiceCommand.substring(voiceCommand.indexOf("open")+5);
				launchApp(command);
			}
		}
		//---------------------------End of App Launching logic--------------------

		//-----------------Start of battery save logic-----------------------
		else if(voiceCommand.contains("battery") && voiceCommand.contains("save")){
			IntentWrapper i = new IntentWrapper();
			i.Initialize("android.settings.BATTERY_SAVER_SETTINGS","");
			Common.StartActivity(processBA,i.getObject());
		}
		//---------------------------End of battery save logic--------------------

		//-----------------Start of Sending Email Logic-----------------------

		else if(voiceCommand.contains("email ")){
			Phone.Email email = new Phone.Email();
			String tempRequest;
			tempRequest = voiceCommand.substring(voiceCommand.indexOf("email ")+6);

			// This needs at least three characters after "email ", or substring throws. For
			// example, "email to john with body hi" becomes "to john with body hi" and then "john
			// with body hi".
			if((tempRequest.substring(0,3).equals("to "))){
				tempRequest = tempRequest.substring(tempRequest.indexOf("to ") + 3);
			}

			// The first word is taken as the contact name. The rest keeps its leading space, so "
			// with body hi" still matches the markers.
			int indexOfSpace = tempRequest.indexOf(" ");
			String sendToName = tempRequest.substring(0, indexOfSpace);
			String sendToEmail = findContactEmail(sendToName);
			tempRequest = tempRequest.substring(indexOfSpace);

			// Every synonym is rewritten to one of two markers, "with body " or "with subject ",
			// so only those two markers are parsed below.
			if(tempRequest.contains("saying ")){
				tempRequest = tempRequest.replace("saying ", "with body ");
			}
			if(tempRequest.contains("with the body ")){
				tempRequest = tempRequest.replace("with the body ", "with body ");
			}if(tempRequest.contains("with the message ")){
				tempRequest = tempRequest.replace("with the message ", "with body ");
			}if(tempRequest.contains("with message ")){
				tempRequest = tempRequest.replace("with message ", "with body ");
			}
			if(tempRequest.contains("having body ")){
				tempRequest = tempRequest.replace("having body ", "with body ");
			}
			if(tempRequest.contains("having the body ")){
				tempRequest = tempRequest.replace("having the body ", "with body ");
			}
			// The "and with ..." forms are rewritten before the plain "with the subject " form.
			// Otherwise "and with the subject x" would become "and with subject x", and the stray
			// "and" would stay in the body.
			if(tempRequest.contains("and with the subject ")){
				tempRequest = tempRequest.replace("and with the subject ", "with subject ");
			}
			if(tempRequest.contains("and with subject ")){
				tempRequest = tempRequest.replace("and with subject ", "with subject ");
			}
			if(tempRequest.contains("with the subject ")){
				tempRequest = tempRequest.replace("with the subject ", "with subject ");
			}
			if(tempRequest.contains("having the subject ")){
				tempRequest = tempRequest.replace("having the subject ", "with subject ");
			}
			if(tempRequest.contains("having subject ")){
				tempRequest = tempRequest.replace("having subject ", "with subject ");
			}
			if(tempRequest.contains("with subject of ")){
				tempRequest = tempRequest.replace("with subject of ", "with subject ");
			}
			String emailBody = "";
			String emailSubject = "";

			if(tempRequest.contains("with body ")){
				// The offset 10 is the length of "with body ". If there is no marker, the whole
				// remainder becomes the body.
				emailBody = tempRequest.substring(tempRequest.indexOf("with body ")+10);
			}
			else{
				emailBody = tempRequest;
			}

			if(tempRequest.contains("with subject ")){
				// The offset 13 is the length of "with subject ".
				emailSubject = tempRequest.substring(tempRequest.indexOf("with subject ")+13);
				if(emailSubject.contains("with body")){
					// When the subject comes before the body, everything from "with body" onward
					// is cut from the subject. For example, " with subject lunch with body see
					// you" gives the subject "lunch " and the body "see you".
					emailSubject = emailSubject.replace(emailSubject.substring(emailSubject.indexOf("with body"), emailSubject.length()), "");
				}

				// When the body comes before the subject, the subject clause is cut out of the
				// body. For example, " with body see you with subject lunch" first gives the body
				// "see you with subject lunch", then "see you ".
				emailBody = emailBody.replace("with subject "+emailSubject, "");

			}

			List sendTo = new List();
			sendTo.Initialize();
			sendTo.Add(sendToEmail);

			email.To = sendTo;
			if (emailSubject!=null)
				email.Subject = emailSubject;
			email.Body = emailBody;
			Common.StartActivity(processBA, email.GetIntent());
		}
		else if(voiceCommand.contains("email")){
			speakOut("Whom do you want to send the email to?",true);
		}
		//---------------------------End of Sending Email Logic--------------------

		//------------- Start of send whatsapp message
		else if(voiceCommand.contains("whatsapp message ") && voiceCommand.contains("to ")){
			try{
			String message = voiceCommand;
			// This removes everything up to and including "whatsapp message " (17 characters), and
			// the next line drops every "to ". For example, "send whatsapp message hello to 12345"
			// gives "hello 12345", then "hello " once the number is removed.
			message = message.replace(message.substring(0,message.indexOf("whatsapp message ")+17), "");
			message = message.replace("to ", "");
			String phoneNumber = voiceCommand;
			// The number is everything after the first "to ". If it still holds a space, only the
			// part after that space is kept.
			phoneNumber = phoneNumber.substring(phoneNumber.indexOf("to ")+3);
			message = message.replace(phoneNumber, "");

			if(phoneNumber.contains(" ")){
				phoneNumber = phoneNumber.substring(phoneNumber.indexOf(" ")+1);
			}
			IntentWrapper webIntent = new IntentWrapper();
			webIntent.Initialize("android.intent.action.VIEW", "https://api.whatsapp.com/send?phone="+Common.SmartStringFormatter("",phoneNumber)+"&text="+Common.SmartStringFormatter("",message));

			Common.StartActivity(processBA, webIntent.getObject());
			speakOut("Sending the message on whatsapp",true);
			} 
			catch (Exception e)
			{
				processBA.setLastException(e);
				IntentWrapper webIntent = new IntentWrapper();
				webIntent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.whatsapp");
				Common.StartActivity(processBA, webIntent.getObject());
			}
		}
		//---------------------Start of Whatsapp Logic----------------------------------
		else if(voiceCommand.contains("whatsapp ")){
			startAppByPackage("com.whatsapp");
		}
		//---------------------End of Whatsapp Logic----------------------------------

		
		//-------------Start of skype logic----------------------------------------
		else if(voiceCommand.contains("skype")){
			if(voiceCommand.substring(6).length()>1){
			String nameToCall = voiceCommand.substring(voiceCommand.indexOf("skype ")+6);
			if(Common.Not(findContactNumber(nameToCall,"")==null)){
			IntentWrapper skypeIntent = new IntentWrapper();
			skypeIntent.Initialize("android.intent.action.VIEW","skype:"+findContactNumber(nameToCall,""));
			skypeIntent.SetComponent("com.skype.raider");
			skypeIntent.PutExtra("confirm","Yes");
			Common.StartActivity(processBA, skypeIntent.getObject());
			}
			else{
								speakOut("Sorry, "+mostCurrent.starterModule.assistantName +", but no such contact found.",true);
								}
			speakOut("Sorry, "+mostCurrent.starterModule.assistantName +", but no such contact found.",true);

			}
		}
		//---------------------End of Skype Logic----------------------------------

		//-----------------Start of Camera Logic-----------------------
		else if(voiceCommand.contains("camera")){
			launchApp("camera");
		}
		//----------------End of Camera Logic--------------------------

	
		
		//---------------Start of take picture Logic------------------
		
		else if((voiceCommand.contains("take") && voiceCommand.contains("picture")) || voiceCommand.contains("selfie")){
			// The command is handed to the main module through its pendingCommand field after that
			// activity is started.
			Common.StartActivity(processBA, mostCurrent.mainModule.getObject());
			mostCurrent.mainModule.pendingCommand = voiceCommand;
		}
		//--------------End of Take Picture Logic--------------------
		
		//---------------Start of set Timer Logic---------------------
		else if(voiceCommand.contains("timer for")){
			// The offset 10 skips "timer for " including its space. For example, "timer for 5
			// minutes" leaves "5 minutes", which gives 5 × 60 = 300 seconds.
			voiceCommand= voiceCommand.substring(voiceCommand.indexOf("timer for")+10);
			int timeInSeconds=0;
			EditTextWrapper ed = new EditTextWrapper();
			ed.Initialize(processBA,"");
			// "hour" also matches "hours", and the same holds for the other units. Hours are
			// checked first, so "1 hour 30 minutes" reads only the text before "hour" and gives
			// 3600 seconds.
			if(voiceCommand.contains("hour") || voiceCommand.contains("hours")){
				ed.setText(BA.ObjectToCharSequence(voiceCommand.substring(0,voiceCommand.indexOf("hour")).trim()));
				// The double parse is truncated, so "1.5" hours gives 1 × 3600 = 3600. A word such
				// as "five" makes parseDouble throw. With no unit word the length stays 0.
				int hours=(int)Double.parseDouble(ed.getText());
				timeInSeconds=hours*3600;
			}
			else if(voiceCommand.contains("minute") || voiceCommand.contains("minutes")){
				ed.setText(BA.ObjectToCharSequence(voiceCommand.substring(0,voiceCommand.indexOf("minute")).trim()));
				int minutes=(int)Double.parseDouble(ed.getText());
				timeInSeconds=minutes*60;
			}
			else if(voiceCommand.contains("second") || voiceCommand.contains("seconds")){
				ed.setText(BA.ObjectToCharSequence(voiceCommand.substring(0,voiceCommand.indexOf("second")).trim()));
				int secs=(int)Double.parseDouble(ed.getText());
				timeInSeconds=secs;
			}
			IntentWrapper timerWrapper = new IntentWrapper();
			timerWrapper.Initialize("android.intent.action.SET_TIMER","");
			timerWrapper.PutExtra("android.intent.extra.alarm.MESSAGE", voiceCommand);
			timerWrapper.PutExtra("android.intent.extra.alarm.LENGTH",timeInSeconds);
			// This asks the clock app to start the timer without showing its own screen.
			timerWrapper.PutExtra("android.intent.extra.alarm.SKIP_UI", true);              
			Common.StartActivity(processBA, timerWrapper.getObject());
			speakOut("deploying the timer, "+mostCurrent.starterModule.assistantName, true);
		}
		//-------------End of Set Timer Logic----------------------------

		//------------------Start of show alarms logic---------------------------
		else if(voiceCommand.contains("show") && voiceCommand.contains("alarm")){
			IntentWrapper showAlarmsWrapper = new IntentWrapper();
			showAlarmsWrapper.Initialize("android.intent.action.SHOW_ALARMS","");
			showAlarmsWrapper.AddCategory("android.intent.category.DEFAULT");
			Common.StartActivity(processBA, showAlarmsWrapper.getObject());
			
			}
		//-------------------End of show alarms logic---------------------------

		
		
		//----------------Start of Wake Me Up Logic-----------------------------

		else if(voiceCommand.contains("wake me up at")){
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("wake me up at")+14);
			speakOut(mostCurrent.starterModule.assistantName+", deploying alarm for " + voiceCommand, true);
			setAlarmFromTime(voiceCommand);
		
		}
		else if(voiceCommand.contains("wake me up")){
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("wake me up")+11,voiceCommand.length());
			speakOut(mostCurrent.starterModule.assistantName+", setting up alarm for"+ voiceCommand, true); 
			setAlarmFromTime(voiceCommand);
		}
		else if(voiceCommand.contains("wake me")){
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("wake me")+8,voiceCommand.length());
			speakOut(mostCurrent.starterModule.assistantName+", I will wake you up at " + voiceCommand, true); 
			setAlarmFromTime(voiceCommand);
		}
		//-----------------End of Wake Me Up Logic-----------------------------


		//----------------Start of set an alarm Logic------------------------
		else if(voiceCommand.contains("set alarm for")){
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("set alarm for")+14,voiceCommand.length());
			speakOut(mostCurrent.starterModule.assistantName+"Alarm set for " + voiceCommand, true); 
			setAlarmFromTime(voiceCommand);
		}
		//---------------End of Set an Alarm Logic--------------------------------     

		//--------------Start of Evernote logic----------------------------------

		else if(voiceCommand.contains("remember that")){
			voiceCommand = swapPronouns(voiceCommand.substring(voiceCommand.indexOf("remember that")+13));
			try{
				IntentWrapper evernoteIntent =
						new IntentWrapper();

				evernoteIntent.Initialize("com.evernote.action.CREATE_NEW_NOTE","");
				evernoteIntent.PutExtra("android.intent.extra.TEXT", voiceCommand);
				evernoteIntent.PutExtra("android.intent.extra.TITLE", "");
				Common.StartActivity(processBA, evernoteIntent.getObject());

			}
			catch (Exception e)
			{
				processBA.setLastException(e);
				IntentWrapper webIntent = new IntentWrapper();
				webIntent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.evernote");
				Common.StartActivity(processBA, webIntent.getObject());
			}
		}
		else if(voiceCommand.contains("remember")){
			voiceCommand = swapPronouns(voiceCommand.substring(voiceCommand.indexOf("remember")+8));
			try{
				IntentWrapper evernoteIntent =
						new IntentWrapper();

				evernoteIntent.Initialize("com.evernote.action.CREATE_NEW_NOTE","");
				evernoteIntent.PutExtra("android.intent.extra.TEXT", voiceCommand);
				evernoteIntent.PutExtra("android.intent.extra.TITLE", "");
				Common.StartActivity(processBA, evernoteIntent.getObject());

			}
			catch (Exception e)
			{
				processBA.setLastException(e);
				IntentWrapper webIntent = new IntentWrapper();
				webIntent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.evernote");
				Common.StartActivity(processBA, webIntent.getObject());
			}
		}
		//---------------End of Evernote Logic-------------------------------------

		//----------------Start of Create Reminder Logic--------------------------

		else if(voiceCommand.contains("remind me") || voiceCommand.contains("reminder")){
			Common.StartActivity(processBA, mostCurrent.mainModule.getObject());
			mostCurrent.mainModule.pendingCommand = voiceCommand;
		}

		//----------------End of Create Reminder Logic--------------------------

		//-------------Start of Calling Logic------------------------
		else if(voiceCommand.contains("call ")){
			int direct = 0;
			// Dropping " to " turns "call to bob" into "call bob", so the name starts right after
			// "call ".
			if(voiceCommand.contains(" to ")){
				voiceCommand = voiceCommand.replace(" to ", " ");
			}
			// " on speaker phone" is removed before " on speaker". In the other order, a stray "
			// phone" would stay in the name.
			if(voiceCommand.contains(" on speaker phone")){
				voiceCommand = voiceCommand.replace(" on speaker phone", "");
				direct = 1;
			}
			if(voiceCommand.contains(" on speaker")){
				voiceCommand = voiceCommand.replace(" on speaker", "");
				direct = 1;
			}
			if(voiceCommand.contains("call ")){
				voiceCommand = voiceCommand.substring(voiceCommand.indexOf("call ")+5);
			}
			else if(voiceCommand.contains("dial ")){
				voiceCommand = voiceCommand.substring(voiceCommand.indexOf("dial ")+5);
			}
			else if(voiceCommand.contains("contact ")){
				voiceCommand = voiceCommand.substring(voiceCommand.indexOf("contact ")+8);
			}
			if(voiceCommand.contains("skype")){
				speakOut("say: Skype 'name of person' to skype the person.",true);
			}
			else{
				// The first word is kept as a fallback name. "call bob smith" tries "bob smith"
				// first and then "bob". With no space the fallback is the empty string.
				String tempString = "";
				if(voiceCommand.contains(" ")){
					tempString = voiceCommand.substring(0,voiceCommand.indexOf(" "));
				}



				if(Common.Not(findContactNumber(voiceCommand,"")==null)){
					speakOut("Calling "+voiceCommand,true);
					IntentWrapper in = new IntentWrapper();
					try{
						in.Initialize("android.intent.action.CALL", "tel:"+findContactNumber(voiceCommand,""));
						Common.StartActivity(processBA, in.getObject());

						// The speakerphone is switched on through the audio system service after
						// the call intent starts. This only happens when a speaker phrase was
						// removed above.
						if(direct == 1){
							Reflection rf = new Reflection();
							rf.Target = rf.GetContext(processBA);
							rf.Target = rf.RunMethod2("getSystemService", "audio", "java.lang.String");
							rf.RunMethod2("setSpeakerphoneOn", BA.ObjectToString(true), "java.lang.boolean");


						}
					} 
					catch (Exception e)
					{
						processBA.setLastException(e);
						speakOut(mostCurrent.starterModule.assistantName + ", could not carry out your command, because of insufficient permissions...",true);
						Common.LogImpl("515073658", BA.ObjectToString(Common.LastException(processBA)), 0);
					}


				}

				else if(Common.Not(findContactNumber(tempString,"")==null)){
					speakOut("Calling "+tempString,true);
					IntentWrapper in = new IntentWrapper();
					try{
						in.Initialize("android.intent.action.CALL", "tel:"+findContactNumber(tempString,""));
						Common.StartActivity(processBA, in.getObject());

						if(direct == 1){
							Reflection rf = new Reflection();
							rf.Target = rf.GetContext(processBA);
							rf.Target = rf.RunMethod2("getSystemService", "audio", "java.lang.String");
							rf.RunMethod2("setSpeakerphoneOn", BA.ObjectToString(true), "java.lang.boolean");
						}
					} 
					catch (Exception e)
					{
						processBA.setLastException(e);
						speakOut(mostCurrent.starterModule.assistantName + ", could not carry out your command, because of insufficient permissions...",true);
						Common.LogImpl("515073675", BA.ObjectToString(Common.LastException(processBA)), 0);
					}

				}
				else{
					speakOut("Sorry, "+mostCurrent.starterModule.assistantName +", but no such contact found.",true);
				}

			}

		}

		//--------------End of Calling Logic-----------------------
		//--------------Start of Creating Reminder Logic-----------------------
		else if(voiceCommand.contains("remind me") || voiceCommand.contains("reminder")){
			Common.StartActivity(processBA, mostCurrent.mainModule.getObject());
			mostCurrent.mainModule.pendingCommand = voiceCommand;
		}

		//--------------End of Creating Reminder Logic-----------------------

		//--------------Start of showing Events Logic-----------------------
		else if(voiceCommand.contains("events")){
			launchApp("calendar");
			speakOut("Here are all your events",true);
		}
		//----------------End of showing events Logic-----------------------

		//-------------Start of remove all notifications logic---------------------
		else if(voiceCommand.contains("clear") && voiceCommand.contains("notifications")){
			// ClearAll is queued on the notification service through CallSubDelayed rather than
			// called directly.
			Common.CallSubDelayed(processBA, mostCurrent.notificationServiceModule.getObject(), "ClearAll");
			speakOut("All notifications cleared.",true);
		}
		//--------------End of remove all notifications logic---------------------

		//----------------Start of Downloading something logic------------------
		else if(voiceCommand.contains("download")){
			Common.StartActivity(processBA, mostCurrent.mainModule.getObject());
			mostCurrent.mainModule.pendingCommand = voiceCommand;
			String cmd = voiceCommand.substring(voiceCommand.indexOf("download ")+9,voiceCommand.length());
			IntentWrapper i = new IntentWrapper();
			if(cmd.contains("app") || cmd.contains("play") || cmd.contains("store") || cmd.contains("game")){
				i.Initialize("android.intent.action.VIEW","market://search?q="+cmd);
				Common.StartActivity(processBA, i.getObject());
			}
			else
				i.Initialize("android.intent.action.VIEW","https://play.google.com/store/search?q="+cmd);
			speakOut(mostCurrent.starterModule.assistantName +", Getting your download", true);
		}

		//----------------End of Downloading something logic------------------

		//----------------Start of Install something logic------------------

		else if(voiceCommand.contains("install")){
			Common.StartActivity(processBA, mostCurrent.mainModule.getObject());
			mostCurrent.mainModule.pendingCommand = voiceCommand;
			String cmd = voiceCommand.substring(voiceCommand.indexOf("install ")+8,voiceCommand.length());
			IntentWrapper i = new IntentWrapper();
			if(cmd.contains("app") || cmd.contains("play") || cmd.contains("store") || cmd.contains("game")){
				i.Initialize("android.intent.action.VIEW","market://search?q="+cmd);
				Common.StartActivity(processBA, i.getObject());
			}
			else
				i.Initialize("android.intent.action.VIEW","https://play.google.com/store/search?q="+cmd);                 
			speakOut(mostCurrent.starterModule.assistantName +", Getting your download", true);

		}

		//----------------End of Install something logic------------------

		//------------------Start of Toggle Bluetooth Logic-------------------

		else if(voiceCommand.contains("bluetooth")){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.ToggleBluetooth();
			speakOut(mostCurrent.starterModule.assistantName +", bluetooth status has been changed.",true);
		}

		//------------------End of Toggle Bluetooth Logic-------------------

		//------------------Start of Toggle GPS Logic-------------------

		else if(voiceCommand.contains("gps") || voiceCommand.contains("location")){
			ToggleLibrary b = new ToggleLibrary();
			GPS gps = new GPS();
			gps.Initialize("gps");
			b.Initialize(processBA);
			// After each toggle the GPS state is read again. If the direct switch did not take
			// effect, the location settings screen opens so the user can change it by hand.
			if(b.getGPS()){
				b.TurnGPSOff();
				if(b.getGPS()){
					Common.StartActivity(processBA, gps.getLocationSettingsIntent());
				}
				else
					speakOut(mostCurrent.starterModule.assistantName +", GPS turned off",true);
			}
			else{
				b.TurnGPSOn();
				if(b.getGPS()){
					speakOut(mostCurrent.starterModule.assistantName +", gps turned on",true);
				}
				else
					Common.StartActivity(processBA, gps.getLocationSettingsIntent());
			}
		}

		//------------------End of Toggle GPS Logic-------------------

		//------------------Start of toggle wifi logic-------------------

		else if(voiceCommand.contains("wifi") || voiceCommand.contains("wi-fi")){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			if(b.getWiFi()){
				b.TurnWiFiOff();
				speakOut(mostCurrent.starterModule.assistantName +", wifi turned off",true);

			}
			else{
				b.TurnWiFiOn();
				speakOut(mostCurrent.starterModule.assistantName + ", wifi turned on" ,true);
			}

		}

		//------------------End of toggle wifi logic-------------------

		//------------------Start of toggle silent logic-------------------

		else if(voiceCommand.contains("silent")){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.TurnRingerMode(b.RINGER_MODE_SILENT);
			speakOut(mostCurrent.starterModule.assistantName +", your phone Is now on silent mode",true);
		}

		//------------------End of toggle silent logic-------------------

		//----------------Start of toggle Normal mode logic-------------------

		else if(voiceCommand.contains("normal") || (voiceCommand.contains("full") && voiceCommand.contains("volume"))){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.TurnRingerMode(b.RINGER_MODE_NORMAL);
			speakOut(mostCurrent.starterModule.assistantName +", your phone Is now on normal mode",true);
		}

		//-------------------End of toggle Normal mode logic-------------------

		//-------------------Start of toggle vibration mode logic--------------------------

		else if(voiceCommand.contains("vibrate")){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.TurnRingerMode(b.RINGER_MODE_VIBRATE);
			speakOut(mostCurrent.starterModule.assistantName +", your phone Is now on vibrate mode",true);
		}

		//-------------------end of toggle vibration mode logic--------------------------

		//--------------------Start of Clipboard Read Mode Logic--------------------------

		else if(voiceCommand.contains("read")){
			BClipboard b = new BClipboard();
			if(b.hasText(processBA))
			{	
				speakOut(mostCurrent.starterModule.assistantName + ", I am reading out the clipboard text." + b.getText(processBA), true);
			}
			else{
				speakOut(mostCurrent.starterModule.assistantName +", first copy the text To read.", true);
			}
		}

		//-------------Stop of Clipboard Read Mode Logic-------------------------

		//-------------Start of Youtube Video Functionality------------------------

		else if(voiceCommand.contains("play video of")){
			// While offline, the command is kept under "search" in settings and the whole map is
			// written to "basic settings.txt" in internal storage.
			if(!isNetworkConnected()){
				mostCurrent.starterModule.settings.Put("search",voiceCommand);
				Common.File.WriteMap(Common.File.getDirInternal(), "basic settings.txt", mostCurrent.starterModule.settings);
				speakOut(mostCurrent.starterModule.assistantName +", the device is offline. Would you like to schedule it later when you are online?",true);

			}
			else{
				// The offset 9 is the length of "video of ". The trailer branch uses 11, the
				// length of "trailer of ".
				String request = voiceCommand.substring(voiceCommand.indexOf("video of ") +9, voiceCommand.length());
				if(request== null){
					speakOut("First, please tell me, "+mostCurrent.starterModule.assistantName +  " what do you want to search.",true);

				}
				else{
					IntentWrapper intent = new IntentWrapper();

					// The DuckDuckGo "!ducky" bang jumps to the first result. "%3A" is the
					// URL-encoded ":", so the search is limited to youtube.com.
					intent.Initialize("android.intent.action.VIEW", "https://duckduckgo.com/?q=!ducky+" + request + "+site%3Ayoutube.com");
					intent.SetType("text/plain");
					Common.StartActivity(processBA, intent.getObject());
					speakOut(mostCurrent.starterModule.assistantName +", the Youtube video coming right up!",true);
				}

			}

		}

		//-------------Stop of Youtube Video Logic---------------------------

		//------------Start of Trailer logic---------------------------------

		else if(voiceCommand.contains("trailer of ")){
			if(!isNetworkConnected()){
				mostCurrent.starterModule.settings.Put("search",voiceCommand);
				Common.File.WriteMap(Common.File.getDirInternal(), "basic settings.txt", mostCurrent.starterModule.settings);
				speakOut(mostCurrent.starterModule.assistantName +", the device is offline. Would you like to schedule it later when you are online?",true);

			}
			else{
				String request = voiceCommand.substring(voiceCommand.indexOf("trailer of ") +11, voiceCommand.length());
				if(request== null){
					speakOut("First, please tell me, "+mostCurrent.starterModule.assistantName +  " what do you want to search.",true);

				}
				else{
					IntentWrapper intent = new IntentWrapper();

					intent.Initialize("android.intent.action.VIEW", "https://duckduckgo.com/?q=!ducky+" + request + "+site%3Ayoutube.com");
					intent.SetType("text/plain");
					Common.StartActivity(processBA, intent.getObject());
					speakOut(mostCurrent.starterModule.assistantName +", the Youtube video coming right up!",true);
				}

			}

		}
		//--------------End of Trailer Logic--------------------------------

		//---------------------Start of DailyBriefing Feed Logic---------------------

		else if(voiceCommand.contains("briefing") || voiceCommand.contains("feed") || voiceCommand.contains("day like") || voiceCommand.contains("my day")){
			Common.StartActivity(processBA, mostCurrent.mainModule.getObject());
			mostCurrent.mainModule.pendingCommand = voiceCommand;
		}

		//---------------------End of DailyBriefing Feed Logic---------------------

		//---------------------Start of Play Music Logic----------------------------------

		else if(voiceCommand.contains("play ") || voiceCommand.contains("music") || 
				voiceCommand.contains("listen to") || voiceCommand.contains("song") ||
				voiceCommand.contains("mp3") || voiceCommand.contains(" album ")){
			IntentWrapper i = new IntentWrapper();
			if(voiceCommand.contains("pause")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "pause");
				Common.StartActivity(processBA, i.getObject());
			}
			else if(voiceCommand.contains("stop")){
				// nothing is done for "stop"
			}
			else if(voiceCommand.contains("resume")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "play");
				Common.StartActivity(processBA, i.getObject());
			}
			else if(voiceCommand.contains("previous")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "previous");
				Common.StartActivity(processBA, i.getObject());
			}
			else if(voiceCommand.contains("next")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "next");
				Common.StartActivity(processBA,i.getObject());

			}
			else if((voiceCommand.contains("play ") || voiceCommand.contains("listen to ")) && 
					Common.Not(voiceCommand.contains("play music") || 
					voiceCommand.contains("another song") || voiceCommand.contains("next song") ||
					voiceCommand.contains("next track"))){
				try
				{
					IntentWrapper in = new IntentWrapper();
					in.Initialize("android.intent.action.MEDIA_PLAY_FROM_SEARCH", "");
					if(voiceCommand.contains("spotify")){
						// Longer phrases are removed first so that removing " on spotify" does not
						// leave a stray " on". The same order is used for the other players.
						if(voiceCommand.contains(" on spotify")){
							voiceCommand = voiceCommand.replace(" on spotify", "");
						}
						if(voiceCommand.contains(" in spotify")){
							voiceCommand = voiceCommand.replace(" in spotify", "");
						}
						if(voiceCommand.contains(" spotify")){
							voiceCommand = voiceCommand.replace(" spotify", "");
						}
						in.SetComponent("com.spotify.mobile.android.ui.activity.MainActivity");
					}
					else if(voiceCommand.contains("youtube")){
						if(voiceCommand.contains(" on youtube")){
							voiceCommand = voiceCommand.replace(" on youtube", "");
						}
						if(voiceCommand.contains(" in youtube")){
							voiceCommand = voiceCommand.replace(" in youtube", "");
						}
						if(voiceCommand.contains(" youtube")){
							voiceCommand = voiceCommand.replace(" youtube", "");
						}
						in.SetPackage("com.google.android.youtube");

					}
					else if(voiceCommand.contains(" play music") || voiceCommand.contains(" google play")){
						if(voiceCommand.contains(" in play music")){
							voiceCommand = voiceCommand.replace(" on play music", "");
						}
						if(voiceCommand.contains(" on play music")){
							voiceCommand = voiceCommand.replace(" on play music", "");
						}
						if(voiceCommand.contains(" play music")){
							voiceCommand = voiceCommand.replace(" play music", "");
						}
						if(voiceCommand.contains(" in google play")){
							voiceCommand = voiceCommand.replace(" on google play", "");
						}
						if(voiceCommand.contains(" on google play")){
							voiceCommand = voiceCommand.replace(" on google play", "");
						}
						if(voiceCommand.contains(" google play")){
							voiceCommand = voiceCommand.replace(" google play", "");
						}
						in.SetPackage("com.google.android.music");
					}
					else if(voiceCommand.contains("saavn")){
						if(voiceCommand.contains(" in saavn")){
							voiceCommand = voiceCommand.replace(" in saavn", "");
						}
						if(voiceCommand.contains(" on saavn")){
							voiceCommand = voiceCommand.replace(" on saavn", "");
						}
						if(voiceCommand.contains(" saavn")){
							voiceCommand = voiceCommand.replace(" saavn", "");
						}
						in.SetPackage("com.saavn.android");

					}
					else if(voiceCommand.contains("pandora")){
						if(voiceCommand.contains(" in pandora")){
							voiceCommand = voiceCommand.replace(" in pandora", "");
						}
						if(voiceCommand.contains(" on pandora")){
							voiceCommand = voiceCommand.replace(" on pandora", "");
						}
						if(voiceCommand.contains(" pandora")){
							voiceCommand = voiceCommand.replace(" pandora", "");
						}
						in.SetPackage("com.pandora.android");

					}

					// A query is attached only when more than two characters remain. Otherwise the
					// intent carries no query.
					if(voiceCommand.length() > 2){
						in.PutExtra("query", voiceCommand);
					}
					Common.StartActivity(processBA, in.getObject());
					speakOut("playing "+ voiceCommand, true);
				} 
				catch (Exception e)
				{
					processBA.setLastException(e);
					starter.logger.logError(BA.ObjectToString(Common.LastException(processBA)));
					speakOut("Sorry, due to some reason, I could not play music.", true);
					Common.LogImpl("515073927", BA.ObjectToString(Common.LastException(processBA)), 0);											
				} 
			}
			else{
				try{
					IntentWrapper in = new IntentWrapper();
					in.Initialize("android.intent.action.MEDIA_PLAY_FROM_SEARCH", "");
					// An empty query leaves the choice of what to play to the player that handles
					// the intent.
					in.PutExtra("query", "");
					Common.StartActivity(processBA, in.getObject());
					speakOut("playing music", true);
				} 
				catch (Exception e)
				{
					processBA.setLastException(e);
					speakOut("Sorry, due to some reason, I could not play music.", true);
					starter.logger.logError(BA.ObjectToString(Common.LastException(processBA)));
					Common.LogImpl("515073940", BA.ObjectToString(Common.LastException(processBA)), 0);											
				}
			}
		}


		//---------------------End of Play Music Feed Logic---------------------
		else if(voiceCommand.equals("play")){
			speakOut(mostCurrent.starterModule.assistantName +", which song do you want me to play?",true);
		}
		else if(voiceCommand.contains("play ")){
			String play=voiceCommand.substring(voiceCommand.indexOf("play ")+5);
			IntentWrapper i = new IntentWrapper();
			i.Initialize("android.media.action.MEDIA_PLAY_FROM_SEARCH", "");
			i.setAction("android.media.action.MEDIA_PLAY_FROM_SEARCH");
			i.PutExtra("query", play);        
			Common.StartActivity(processBA, i.getObject());
			speakOut("playing music",true);
			speakOut("playing "+play,true);
		}
		else{
			// A command that matches no keyword is passed on unchanged.
			_mainfunctions_2(voiceCommand);
		}

		//--------------------------------------Standard Definitions end------------------------------------------------------

		Phone.PhoneVibrate p = new Phone.PhoneVibrate();
		// Every handled command ends with a 30 ms vibration as feedback.
		p.Vibrate(processBA, 30);

		// If hotword listening was active, it is restarted after each command.
		if(snowboyActive){
			_start_snowboy();
		}
		else{
			// The "chkttlqc" key is expected to be in settings. The "Tap To Listen" notification
			// and the cancel both use id 2, so they act on the same notification.
			if(mostCurrent.starterModule.settings.Get("chkttlqc").equals("1")){
				showNotification(Common.Application.getLabelName(), "Tap To Listen", "notif", getObject(),0,2);
			}
			else{
				NotificationWrapper not = new NotificationWrapper();
				not.Initialize();
				not.Cancel(2);
			}
		}
		// The return value is always the empty string.
		return "";
	}
	
}

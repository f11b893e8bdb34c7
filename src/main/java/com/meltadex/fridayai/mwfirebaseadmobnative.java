/*
 * Builds a Google Mobile Ads unified native ad and shows it inside a panel that the caller
 * supplies. _initialize stores the ad unit id, the position and size, the container and the event
 * target, and in test mode it swaps in a built-in unit id. _loadunifiednativead then runs as a
 * resumable sub: it builds an AdLoader and sends a request, which is non-personalized when the
 * consent manager reports an EEA or unknown location. It then waits for the loaded event. When the
 * ad arrives, the sub notifies the target, wraps the ad in a view holding the NativeUnifiedAd
 * layout, binds the text assets at fitted sizes and adds the view to the container.
 */
package com.meltadex.fridayai;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

public class mwfirebaseadmobnative extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub-method cache; it is loaded by whichever instance
     * reaches innerInitialize first.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only the first time for this instance, but runs class_globals on every call.
     * In shell mode it does this by reflection, otherwise through raiseEvent2.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.meltadex.fridayai.mwfirebaseadmobnative");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mwfirebaseadmobnative.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _adunitid = "";
public anywheresoftware.b4a.objects.PanelWrapper _adpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagemain = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _logoview = null;
public anywheresoftware.b4a.objects.LabelWrapper _headline = null;
public anywheresoftware.b4a.objects.LabelWrapper _body = null;
public anywheresoftware.b4a.objects.LabelWrapper _calltoactionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _sparelabel = null;
/**
 * Position and size of the ad. The width and height size the content panel inside the native ad
 * view, and all four place that view in _adpanel.
 */
public int _left = 0;
public int _top = 0;
public int _width = 0;
public int _height = 0;
/**
 * Set to the native ad view once an ad is built; _removeadview detaches this view.
 */
public anywheresoftware.b4a.objects.PanelWrapper _adview = null;
/**
 * Object whose nativead_ReceiveAd sub is called after an ad loads.
 */
public Object _eventstarget = null;
public anywheresoftware.b4a.objects.collections.List _images = null;
/**
 * When true, the load logs progress and _initialize replaces the unit id.
 */
public boolean _testmode = false;
public b4a.example.dateutils _dateutils = null;
public com.meltadex.fridayai.main _main = null;
public com.meltadex.fridayai.starter _starter = null;
public com.meltadex.fridayai.hot_word _hot_word = null;
public com.meltadex.fridayai.assist _assist = null;
public com.meltadex.fridayai.notificationservice _notificationservice = null;
public com.meltadex.fridayai.hotwordsettings _hotwordsettings = null;
public com.meltadex.fridayai.firebasemessaging _firebasemessaging = null;
public com.meltadex.fridayai.tutorial _tutorial = null;
public com.meltadex.fridayai.vr_widget _vr_widget = null;
public com.meltadex.fridayai.notif_manager _notif_manager = null;
public com.meltadex.fridayai.httputils2service _httputils2service = null;
/**
 * Finds the largest text size at which the text fits the label's height, leaves the label at that
 * size minus one, and returns an empty string. Example: the text fits at 2 and at 102 but
 * overflows at 202, so the bracket becomes 102 to 202 and bisection then narrows it.
 */
public String _fittexttolabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _text) throws Exception{
float _minsize = 0f;
float _maxsize = 0f;
float _mid = 0f;
boolean _isml = false;
_lbl.setText(BA.ObjectToCharSequence(_text));
// If the text already overflows at size 2, both loops are skipped: mid is 1.5, the gaps are 0.5,
// and the final size is 0.5.
_minsize = (float) (1);
_maxsize = (float) (2);
_mid = 0f;
// A newline selects the multi-line branch of the overflow check, which turns measuring errors into
// an overflow.
_isml = _lbl.getText().contains("\n");
// grow the upper bound until the text overflows the label
while (__c.Not(_textoverflowslabel(_lbl,_maxsize,_isml))) {
_minsize = _maxsize;
_maxsize = (float) (_maxsize+100);
 }
;
// For the bracket 102 to 202, mid is 152. If 152 overflows, the upper bound drops to 152 and mid
// becomes 127; otherwise the lower bound rises and mid becomes 177.
_mid = (float) ((_minsize+_maxsize)/(double)2);
// binary search for the largest size that does not overflow
while (_mid-_minsize>1 || _maxsize-_mid>1) {
if (_textoverflowslabel(_lbl,_mid,_isml)) { 
_maxsize = _mid;
 }else {
_minsize = _mid;
 };
_mid = (float) ((_minsize+_maxsize)/(double)2);
 }
;
// Every probe changed the label's size, so the final size must be set here. Mid minus 1 is at most
// _minsize, the last size that fitted (or the starting 1).
_lbl.setTextSize((float) (_mid-1));
_lbl.Invalidate();
return "";
}
/**
 * Fits first, then caps the size. For example, if the fit gives 40 and _maximum is 22, the label
 * ends at 22; a fit of 18 is kept.
 */
public String  _setfittedtext(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _text,int _maximum) throws Exception{
_fittexttolabel(_lbl,_text);
if (_lbl.getTextSize()>_maximum) { 
_lbl.setTextSize((float) (_maximum));
 };
return "";
}
// Returns true when the text at the given size is taller than the label.
public boolean  _textoverflowslabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,float _size,boolean _mlines) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
// Side effect: the label keeps this probe size, so callers must set the final size afterwards.
_lbl.setTextSize(_size);
_su = new anywheresoftware.b4a.objects.StringUtils();
// Only the multi-line branch catches a measuring exception. It records the exception and reports
// an overflow, which stops the growth loop or lowers the upper bound. The single-line branch lets
// the exception propagate.
if (_mlines) { 
try {
return _su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))>_lbl.getHeight();
 } 
       catch (Exception e) {
			ba.setLastException(e);
return true;
 }
 }else {
return _su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))>_lbl.getHeight();
 }
}
public String  _addmediaview(anywheresoftware.b4j.object.JavaObject _nativeadapp,anywheresoftware.b4j.object.JavaObject _nativeadview,String _ad,anywheresoftware.b4a.objects.ImageViewWrapper _imageview,anywheresoftware.b4a.objects.PanelWrapper _content,anywheresoftware.b4j.object.JavaObject _ctxt) throws Exception{
anywheresoftware.b4j.object.JavaObject _mv = null;
int _left = 0;
int _top = 0;
int _width = 0;
int _height = 0;
_mv = new anywheresoftware.b4j.object.JavaObject();
_mv.InitializeNewInstance("com.google.android.gms.ads.formats.MediaView",new Object[]{_ctxt.getObject()});
// the media view takes the place of the main image
_left = _imagemain.getLeft();
_top = _imagemain.getTop();
_width = _imagemain.getWidth();
_height = _imagemain.getHeight();
_content.AddView((android.view.View)(_mv.getObject()),_left,_top,_width,_height);
_imagemain.RemoveView();
// Registers the new view on the native ad view as its media view.
_nativeadview.RunMethod("setMediaView",new Object[]{_mv.getObject()});
return "";
}
/**
 * _assetname is the method-name suffix: "Headline" calls getHeadline on the ad and setHeadlineView
 * on the ad view, so it must match both names exactly.
 */
public String  _bindtextasset(anywheresoftware.b4j.object.JavaObject _nativead,anywheresoftware.b4j.object.JavaObject _nativeadview,String _assetname,anywheresoftware.b4a.objects.LabelWrapper _target,int _maxtextsize) throws Exception{
String _getad = "";
_getad = "get"+_assetname;
// RunMethod with Null calls the no-argument getter, for example getBody, and its value becomes the
// label text.
_target.setText(BA.ObjectToCharSequence(_nativead.RunMethod(_getad,(Object[])(__c.Null))));
// Fits the text the label now holds, capped at _maxtextsize, before the label is registered on the
// ad view.
_setfittedtext(_target,_target.getText(),_maxtextsize);
_nativeadview.RunMethod("set"+_assetname+"View",new Object[]{_target.getObject()});
return "";
}
/**
 * Replaces every view wrapper with a new instance and resets the numbers and flags. It runs on
 * each initialize, so earlier wrappers and values are discarded.
 */
public String  _class_globals() throws Exception{
_adunitid = "";
_adpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_imagemain = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logoview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_headline = new anywheresoftware.b4a.objects.LabelWrapper();
_body = new anywheresoftware.b4a.objects.LabelWrapper();
_calltoactionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_sparelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_left = 0;
_top = 0;
_width = 0;
_height = 0;
_adview = new anywheresoftware.b4a.objects.PanelWrapper();
_eventstarget = new Object();
_images = new anywheresoftware.b4a.objects.collections.List();
_testmode = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,String _unitid,int _adleft,int _adtop,int _adwidth,int _adheight,anywheresoftware.b4a.objects.PanelWrapper _adcontainer,boolean _istest) throws Exception{
// Must come first, because innerInitialize resets all globals through class_globals and would wipe
// the values assigned below.
innerInitialize(_ba);
if (_istest) { 
__c.LogImpl("523396354","Native Ad initializing. This will be a test ad.",0);
 };
_testmode = _istest;
_adunitid = _unitid;
if (_istest) { 
// Test mode overrides the caller's unit id with this built-in string.
_adunitid = "ca-app-pub-3940256099942544/2247696110";
 };
_adpanel = _adcontainer;
_left = _adleft;
_top = _adtop;
_width = _adwidth;
_height = _adheight;
_eventstarget = _target;
return "";
}
/**
 * Returns to the caller when the sub reaches its WaitFor; the rest runs when the loaded event
 * fires.
 */
public void  _loadunifiednativead() throws Exception{
ResumableSub_LoadUnifiedNativeAd rsub = new ResumableSub_LoadUnifiedNativeAd(this);
rsub.resume(ba, null);
}
// Loads a unified native ad and adds its view to the ad panel.
public static class ResumableSub_LoadUnifiedNativeAd extends BA.ResumableSub {
public ResumableSub_LoadUnifiedNativeAd(com.meltadex.fridayai.mwfirebaseadmobnative parent) {
this.parent = parent;
}
com.meltadex.fridayai.mwfirebaseadmobnative parent;
/**
 * The sub's locals are fields so that they survive between resume calls.
 */
String _adunitid = "";
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _builder = null;
Object _onunifiedadloadedlistener = null;
anywheresoftware.b4j.object.JavaObject _adloader = null;
anywheresoftware.b4j.object.JavaObject _adrequestbuilder = null;
anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper _adrequestbuilder1 = null;
String _methodname = "";
Object[] _args = null;
anywheresoftware.b4j.object.JavaObject _nativeunifiedad = null;
anywheresoftware.b4j.object.JavaObject _nativeunifiedadview = null;
anywheresoftware.b4a.objects.PanelWrapper _pnativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _content = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. The loop exits at state -1 or
    // after registering the WaitFor.
    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 6;
if (parent._testmode) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("523461889","Trying to load unified native ad",Colors.Yellow);
 if (true) break;

case 6:
this.state = 7;
_adunitid = parent._adunitid;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
_builder = new anywheresoftware.b4j.object.JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",new Object[]{_ctxt.getObject(),_adunitid});
// Creates a proxy that implements the listener interface and raises UnifiedNativeAdLoaded with the
// method name and arguments. The slash replacement produces the dotted nested-class name.
_onunifiedadloadedlistener = _builder.CreateEventFromUI(ba,"com/google/android/gms/ads/formats/UnifiedNativeAd.OnUnifiedNativeAdLoadedListener".replace("/","."),"UnifiedNativeAdLoaded",parent.__c.Null);
_builder.RunMethod("forUnifiedNativeAd",new Object[]{_onunifiedadloadedlistener});
_adloader = new anywheresoftware.b4j.object.JavaObject();
_adloader.setObject(_builder.RunMethod("build",(Object[])(parent.__c.Null)));
_adrequestbuilder = new anywheresoftware.b4j.object.JavaObject();
_adrequestbuilder.InitializeNewInstance("com/google/android/gms/ads/AdRequest.Builder".replace("/","."),(Object[])(parent.__c.Null));
_adrequestbuilder1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper();
// Wraps the same Builder object, so NonPersonalizedAds changes the builder that is later built and
// passed to loadAd.
_adrequestbuilder1.setObject((com.google.android.gms.ads.AdRequest.Builder)(_adrequestbuilder.getObject()));
 if (true) break;

case 7:
//try
this.state = 18;
// States 9 to 15 form the try block and state 17 is its catch. On failure the message is logged
// and loading still goes on at state 18, with the non-personalized setting only if it was already
// applied.
this.catchState = 17;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 17;
if (true) break;

case 10:
//if
this.state = 15;
if (starter._consentmanager.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent.__c.LogImpl("523461905","EU or unknown",Colors.Magenta);
_adrequestbuilder1.NonPersonalizedAds();
 if (true) break;

case 14:
this.state = 15;
parent.__c.LogImpl("523461909","non-EU",Colors.Magenta);
 if (true) break;

case 15:
this.state = 18;
parent.__c.LogImpl("523461912","trying to load unified ad",Colors.Red);
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
parent.__c.LogImpl("523461914",parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// The request is built here, after the consent branch has finished changing the builder.
_adloader.RunMethod("loadAd",new Object[]{_adrequestbuilder.RunMethod("build",(Object[])(parent.__c.Null))});
// resumes in state 43 once the builder raises UnifiedNativeAdLoaded
parent.__c.WaitFor("unifiednativeadloaded_event", ba, this, _builder.getObject());
this.state = 43;
return;
case 43:
this.state = 19;
// result holds the listener's method name and its arguments; the loaded ad is the first argument.
_methodname = (String) result[0];
_args = (Object[]) result[1];
;
 if (true) break;

case 19:
//if
this.state = 24;
// CallSubDelayed queues the call rather than calling it directly, and the target is only notified
// if it defines nativead_ReceiveAd.
if (parent.__c.SubExists(ba,parent._eventstarget,"nativead_ReceiveAd")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
parent.__c.CallSubDelayed(ba,parent._eventstarget,"nativead_ReceiveAd");
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
//if
this.state = 30;
if (parent._testmode) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent.__c.LogImpl("523461921","UnifiedNativeAdLoaded_Event",0);
 if (true) break;

case 30:
this.state = 31;
;
 if (true) break;

case 31:
//try
this.state = 42;
// States 33 to 39 are guarded by the catch at state 41. A failure there logs its message and ends
// the sub, possibly with the ad view half built.
this.catchState = 41;
this.state = 33;
if (true) break;

case 33:
this.state = 34;
this.catchState = 41;
_nativeunifiedad = new anywheresoftware.b4j.object.JavaObject();
_nativeunifiedad.setObject(_args[(int) (0)]);
 if (true) break;

case 34:
//if
this.state = 39;
if (parent._testmode) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
parent.__c.LogImpl("523461924",BA.ObjectToString(_nativeunifiedad.RunMethod("getHeadline",(Object[])(parent.__c.Null))),0);
 if (true) break;

case 39:
this.state = 42;
_nativeunifiedadview = new anywheresoftware.b4j.object.JavaObject();
_nativeunifiedadview.InitializeNewInstance("com/google/android/gms/ads/formats/UnifiedNativeAdView".replace("/","."),new Object[]{_ctxt.getObject()});
_pnativeadview = new anywheresoftware.b4a.objects.PanelWrapper();
_pnativeadview.setObject((android.view.ViewGroup)(_nativeunifiedadview.getObject()));
// _adview is assigned before any asset is bound.
parent._adview = _pnativeadview;
_content = new anywheresoftware.b4a.objects.PanelWrapper();
_content.Initialize(ba,"");
// The content panel is added at 0,0 with the stored size before LoadLayout, so the layout loads
// into a panel that already has its size.
_pnativeadview.AddView((android.view.View)(_content.getObject()),(int) (0),(int) (0),parent._width,parent._height);
_content.LoadLayout("NativeUnifiedAd",ba);
// Each text asset is fitted with a maximum size of 22.
parent._bindtextasset(_nativeunifiedad,_nativeunifiedadview,"Headline",parent._headline,(int) (22));
parent._bindtextasset(_nativeunifiedad,_nativeunifiedadview,"Body",parent._body,(int) (22));
parent._bindtextasset(_nativeunifiedad,_nativeunifiedadview,"CallToAction",parent._calltoactionlabel,(int) (22));
// Places a media view where the layout put the main image.
parent._addmediaview(_nativeunifiedad,_nativeunifiedadview,"Logo",parent._logoview,_content,_ctxt);
parent._images.setObject((java.util.List)(_nativeunifiedad.RunMethod("getImages",(Object[])(parent.__c.Null))));
// Runs after the text views and the media view are registered on the ad view.
_nativeunifiedadview.RunMethod("setNativeAd",new Object[]{_nativeunifiedad.getObject()});
// Shows the finished ad in the caller's container at the position stored by _initialize.
parent._adpanel.AddView((android.view.View)(_pnativeadview.getObject()),parent._left,parent._top,parent._width,parent._height);
 if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
parent.__c.LogImpl("523461952",parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 42:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e) {
            // With catchState 0 the exception leaves resume; otherwise it is recorded for
            // LastException and the loop jumps to the catch state.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
/**
 * The body is empty; the resumable sub's WaitFor is what receives the loaded event.
 */
public void  _unifiednativeadloaded_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Detaches the current ad view. Any exception is recorded and logged rather than rethrown.
 */
public String  _removeadview() throws Exception{
try {
_adview.RemoveView();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("523658500",__c.LastException(ba).getMessage(),0);
 };
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

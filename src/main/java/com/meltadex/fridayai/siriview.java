package com.meltadex.fridayai;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Speech wave: draws sine curves across a B4XCanvas on a timer. Speed and amplitude follow the
 * speech level (SiriWave_SetSpeed / SiriWave_SetAmplitude); SiriWave_Stop clears it.
 */
public class siriview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.meltadex.fridayai.siriview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.meltadex.fridayai.siriview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _curves = 0;
public anywheresoftware.b4a.objects.B4XCanvas _cv = null;
public anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rect = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public int _width = 0;
public int _height = 0;
public float _speed = 0f;
public float _amplitude = 0f;
public float _targetamplitude = 0f;
public float _frequency = 0f;
public float _attenuation = 0f;
public float _speedstep = 0f;
public float _easing = 0f;
public float _phase = 0f;
public int _color = 0;
public String  _class_globals() throws Exception{
_curves = 1;
_timer = new anywheresoftware.b4a.objects.Timer();
_rect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_phase = 0f;
return "";
}
/**
 * _numberofcurves: how many curves are drawn, each further one flatter by the attenuation.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _numberofcurves) throws Exception{
innerInitialize(_ba);
_curves = _numberofcurves;
return "";
}
public boolean IsInitialized() {
return ba != null;
}
/**
 * _speed0/_amplitude0: starting speed and amplitude (0..1); _attenuation: how much each further
 * curve shrinks; _frequency: waves across the width; _speedstep: phase step per tick at speed 1;
 * _easing: how fast the amplitude follows its target per tick. _start runs the timer at once.
 */
public String  _setupwave(anywheresoftware.b4a.objects.B4XCanvas _canvas,int _w,int _h,float _speed0,float _amplitude0,float _att,float _freq,float _step,float _ease,int _r,int _g,int _b,boolean _start) throws Exception{
_cv = _canvas;
_width = _w;
_height = _h;
_speed = _speed0;
_amplitude = _amplitude0;
_targetamplitude = _amplitude0;
_attenuation = _att;
_frequency = _freq;
_speedstep = _step;
_easing = _ease;
_color = anywheresoftware.b4a.keywords.constants.Colors.RGB(_r,_g,_b);
_rect.Initialize((float) (0),(float) (0),(float) (_w),(float) (_h));
_timer.Initialize(ba,"wave",(long) (30));
_timer.setEnabled(_start);
return "";
}
/**
 * Levels come in as about 0..20 (twice the rms dB); 10 and above is full speed.
 */
public String  _siriwave_setspeed(float _value) throws Exception{
_speed = (float) (Math.min(1,_value/(double)10));
return "";
}
public String  _siriwave_setamplitude(float _value) throws Exception{
_targetamplitude = (float) (Math.min(1,_value/(double)10));
return "";
}
public String  _siriwave_stop() throws Exception{
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_cv!=null) { 
_cv.ClearRect(_rect);
_cv.Invalidate();
 };
return "";
}
public String  _wave_tick() throws Exception{
int _i = 0;
int _x = 0;
float _k = 0f;
float _a = 0f;
float _lasty = 0f;
float _y = 0f;
_amplitude = _amplitude+(_targetamplitude-_amplitude)*_easing*4;
_phase = (float) (_phase+_speedstep*(0.2+_speed)*10);
_cv.ClearRect(_rect);
for (_i = 0; _i < _curves; _i++) {
// each further curve is flatter by the attenuation factor
_k = (float) (Math.pow(1-_attenuation,_i));
_a = _amplitude*_k*_height/2f;
_lasty = _height/2f;
for (_x = 0; _x <= _width; _x = _x+4) {
// the wave is pinched to zero at both edges
_y = (float) (_height/2f+_a*Math.sin(_x*_frequency*Math.PI/_width-_phase)*Math.sin(Math.PI*_x/_width));
if (_x>0) { 
_cv.DrawLine((float) (_x-4),_lasty,(float) (_x),_y,_color,(float) (2));
 };
_lasty = _y;
 }
 }
_cv.Invalidate();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Keeps a target, a base URL and an auth token. writedata and readdata each create an httpjob
 * tagged with the caller's tag, whose JobDone returns to jobdone here. jobdone forwards a
 * successful body to the target through fibadb_return. A failed request is only logged, so the
 * target gets no call for it.
 */
package com.meltadex.fridayai;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Realtime-database REST helper: WriteData puts a map as JSON at <url><path>.json, ReadData asks
 * for <url><path>.json as JSONP (callback GET_cc). Each answer raises fibadb_return(Map) on the
 * target with "Job.Tag" (the tag given) and "Job.info" (the body).
 */
public class fibadbhelp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.meltadex.fridayai.fibadbhelp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.meltadex.fridayai.fibadbhelp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _url = "";
public String _auth = "";
public String  _class_globals() throws Exception{
_target = null;
_url = "";
_auth = "";
return "";
}
/**
 * _dburl ends with "/"; _authtoken is added as auth= when not empty.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _targetmodule,String _dburl,String _authtoken) throws Exception{
innerInitialize(_ba);
_target = _targetmodule;
_url = _dburl;
// An empty token adds no auth parameter to either request.
_auth = _authtoken;
return "";
}
public String  _writedata(String _path,anywheresoftware.b4a.objects.collections.Map _data,String _tag) throws Exception{
org.json.JSONObject _json = null;
httpjob _j = null;
int _i = 0;
_json = new org.json.JSONObject();
// Copies the map in index order; keys are turned into strings and values are put as they are.
for (_i = 0; _i < _data.getSize(); _i++) {
_json.put(BA.ObjectToString(_data.GetKeyAt(_i)),_data.GetValueAt(_i));
 }
_j = new httpjob();
_j._initialize(ba,"fibadb",this);
// The tag rides on the job so that jobdone can hand it back to the target.
_j._tag = _tag;
// With base "B/", path "users/1" and token "T", the PUT goes to "B/users/1.json?auth=T"; with no
// token it goes to "B/users/1.json".
_j._putstring(_url+_path+".json"+(_auth.length()>0 ? "?auth="+_auth : ""),_json.toString());
return "";
}
/**
 * The answer is JSONP: GET_cc({...}); after a comment mark; starter strips both.
 */
public String  _readdata(String _path,String _tag) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"fibadb",this);
_j._tag = _tag;
// The callback already takes the "?", so auth is joined with "&", for example
// "B/users/1.json?callback=GET_cc&auth=T".
_j._download(_url+_path+".json?callback=GET_cc"+(_auth.length()>0 ? "&auth="+_auth : ""));
return "";
}
public String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// Success means a 2xx status, as set by httputils2service.
if (_job._success) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("Job.Tag"),_job._tag);
// The whole body is passed on as a string; the JSONP wrapper is not stripped here.
_m.Put((Object)("Job.info"),(Object)(_job._getstring()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"fibadb_return",(Object)(_m));
 }else {
// Only logged: the target is not called for a failed job.
anywheresoftware.b4a.keywords.Common.LogImpl("","fibadbhelp "+BA.ObjectToString(_job._tag)+": "+_job._errormessage,0);
 };
// Empties the response bytes after the body has been copied out.
_job._release();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

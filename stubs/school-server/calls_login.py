# Stand-in for the school's server: sign-in (search_type, login, directlogin, checkuser), forgotten
# passwords, registration and the student's siblings.
from school import DB, LAYOUT, ROLE, call, find, full, named, new_session, next_id, of, url, user


def profile(req, u):
    inst, cls = DB["institute"], find("classes", "class_id", u.get("class_id", "")) or {}
    return {"clientID": inst["clientID"], "userID": u["userID"], "auth": "1", "notice": "1",
            "userImage": url(req, u["image"]), "firstName": u["firstName"], "lastName": u["lastName"],
            "userType": LAYOUT[u["role"]], "layout": LAYOUT[u["role"]], "userRole": u["userRole"],
            "branchID": u["branchID"], "email": u.get("email", ""), "phone": u.get("phone", ""),
            "institutename": inst["name"], "institutecode": inst["code"], "instituteshortname": inst["shortname"],
            "institutebanner": url(req, inst["banner"]), "instituteprofile": url(req, inst["logo"]),
            "designation": u.get("designation", ""), "username": u["username"], "sex": u.get("sex", ""),
            "class_id": u.get("class_id", ""), "class_name": cls.get("name", ""), "birthday": u.get("birthday", ""),
            "father_name": u.get("father_name", ""), "mother_name": u.get("mother_name", "")}


@call("search_type")
def search_type(req):
    """How many accounts of each role the user name has (the role choice follows from it)."""
    accounts = named(req.form.get("email"))
    if not accounts:
        return {"error": True, "message": "No account with this user name"}
    answer = {"error": False}
    for role in ("admin", "teacher", "student"):
        answer[role] = {"total": sum(1 for u in accounts if u["role"] == role)}
    return answer


@call("login")
def login(req):
    """With email, password and userType: signs in (the Retrofit login); with userID and userType:
    the signed-in user's profile again (getUserData, the external login)."""
    f = req.form
    if "password" in f:
        role = ROLE.get(f.get("userType", "").lower())
        accounts = [u for u in named(f.get("email")) if u["role"] == role]
        if not accounts:
            return {"error": True, "message": "No %s account with this user name" % (role or "such")}
        u = next((a for a in accounts if a["password"] == f["password"]), None)
        if not u:
            return {"error": True, "message": "Wrong password, please try again"}
    else:
        u = of(req)
        if not u:
            return {"error": True, "message": "No such user"}
    inst, site = DB["institute"], req.base.rstrip("/")
    return {"error": False, "message": "Welcome, " + full(u), "apiKey": inst["apikey"], "theme": inst["theme"],
            "website": site, "backupsite": site, "user": profile(req, u)}


@call("directlogin")
def directlogin(req):
    """directlogin/userapi/<userID>/<userType>[/...]: a session for the web pages."""
    u = user(*(req.segs + ["", ""])[:2])
    if not u:
        return {"error": True, "message": "No such user"}
    sid = new_session(u)
    return {"error": False, "session_id": sid, "cookie_id": sid}


@call("checkuser")
def checkuser(req):
    u = of(req)
    return {"status": bool(u) and req.form.get("clientID") == DB["institute"]["clientID"]}


@call("forgotpassword")
def forgotpassword(req):
    role = ROLE.get(req.form.get("userType", "").lower())
    u = next((a for a in named(req.form.get("username")) if a["role"] == role), None)
    if not u:
        return {"error": True, "message": "No account with this user name and role"}
    DB.setdefault("password_requests", []).append({"userID": u["userID"], "role": role})
    email = u.get("email", "")
    if not email:
        return {"error": False, "message": "Your request has gone to the school office"}
    return {"error": False, "message": "A reset link was sent to %s***%s" % (email[0], email[email.index("@"):])}


@call("get_sublings")
def get_sublings(req):
    u = of(req)
    group = u.get("siblings", "") if u else ""
    kin = [s for s in DB["users"] if group and s.get("siblings") == group and s is not u]
    return {"error": False, "isAvailable": "Yes" if kin else "No",
            "subling": [{"username": s["username"], "name": full(s), "password": s["password"], "image": url(req, s["image"]),
                         "classname": (find("classes", "class_id", s["class_id"]) or {}).get("name", "")} for s in kin]}


@call("get_class_institute_code")
def get_class_institute_code(req):
    inst = DB["institute"]
    if req.form.get("institute_code", "").strip().lower() != inst["code"].lower():
        return {"error": True, "message": "Institute not found", "data": []}
    return {"error": False, "data": [{"class_id": c["class_id"], "name": c["name"], "instituteShortName": inst["shortname"]}
                                     for c in DB["classes"]]}


@call("registration")
def registration(req):
    f = {k: v.strip() for k, v in req.form.items()}
    role = f.get("role", "")
    if role not in ("admin", "teacher", "student"):
        return {"error": True, "message": "Choose who you are: admin, teacher or student"}
    for key, label in (("first_name", "First name"), ("username", "User name"), ("user_password", "Password")):
        if not f.get(key):
            return {"error": True, "message": label + " is required"}
    if role != "admin" and f.get("school_code", "").lower() != DB["institute"]["code"].lower():
        return {"error": True, "message": "Institute code not found"}
    cls = find("classes", "class_id", f.get("std_class", ""))
    if role == "student" and not cls:
        return {"error": True, "message": "Choose your class"}
    if any(u["role"] == role for u in named(f["username"])):
        return {"error": True, "message": "The user name %s is taken" % f["username"]}
    u = {"userID": next_id("users", "userID"), "role": role, "username": f["username"], "email": f.get("email", ""),
         "password": f["user_password"], "firstName": f["first_name"], "lastName": f.get("last_name", ""),
         "userRole": role, "branchID": cls["branchID"] if cls else "1", "phone": f.get("contact_no", ""),
         "sex": "", "image": "files/users/%s.png" % role, "city": f.get("city", ""), "school_name": f.get("school_name", "")}
    if cls:
        section = find("sections", "class_id", cls["class_id"])
        u.update(class_id=cls["class_id"], section_id=section["section_id"] if section else "", siblings="",
                 fees={"discount": 0, "route_fare": 0, "last_due": 0, "payments": []})
    DB["users"].append(u)
    return {"error": False, "message": "Registered. Sign in as %s." % u["username"]}

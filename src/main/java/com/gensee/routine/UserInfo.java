/*
 * Holds one participant's snapshot as plain fields and decodes them. Role, status and the
 * privilege mask are bit sets read with single-bit masks, while clientType is an exact code
 * matched against fixed values named in the nested classes. Equality and hashing depend only on
 * id, so two snapshots of the same participant are equal even when their other fields differ.
 * copyUser overwrites every field except id from another snapshot, which keeps that identity
 * stable while the data changes.
 */
package com.gensee.routine;

public class UserInfo
{
	public static final long LOD_USER_ID = 9151314442816847872l;

	/**
	 * Exact codes stored in clientType; the client checks below compare against one value or a few
	 * values rather than masking bits.
	 */
	public static final class UserType  //USER CLIENT TYPE
	{
		public static final int USER_IPAD_WEB					= 0x3;
		public static final int USER_IPHONE_WEB					= 0x4;
		public static final int USER_ANDRIODPAD_WEB				= 0x5;
		public static final int USER_ANDRIODPHONE_WEB			= 0x6;
		public static final int USER_WEB						= 0x1;
		public static final int USER_WEB_HTTP					= 0x2;
		public static final int USER_CLIENT_IPAD				= 0x7;
		public static final int USER_CLIENT_IPHONE				= 0x8;
		public static final int USER_CLIENT_ANDRIOD_PAD			= 0x9;
		public static final int USER_CLIENT_ANDRIOD_PHONE		= 0xa;
		public static final int USER_CLIENT_FLASH				= 0xd;
		public static final int USER_CLIENT_MAC					= 0xb;
		public static final int USER_CLIENT						= 0x0;
		public static final int USER_CLIENT_TEL					= 0xc;
		public static final int USER_CLIENT_MOBILE_SDK          = 0xe;
		public static final int USER_CLIENT_PC_SDK              = 0xf;
		public static final int USER_ANDROID_PLAYERSDK			= 0x11;
		public static final int USER_IOS_PLAYERSDK				= 0x10;
		public static final int USER_MOBILE						= 0xed;
	}
	
	/**
	 * Single-bit flags combined in role; a user can carry several at once, and IsRoleGreater reads
	 * only the three lowest (host, presenter, panelist).
	 */
	public static final class RoleType
	{

		public static final int ROLE_HOST = 0x1;
		public static final int ROLE_PRESENT = 0x2;
		public static final int ROLE_PANELIST = 0x4;
		public static final int ROLE_ATTENDEE = 0x8;
		public static final int ROLE_ATTENDEE_WEB = 0x10;
		public static final int ROLE_LOD = 0x20;
	}
	
	/**
	 * Flags combined in status; every named single flag lives in the low 16 bits, while
	 * RT_APPLY_MASK covers the high 16 bits.
	 */
	public static final class OtherType
	{
		public static final int RT_HAVE_AUDIO = 0x1;
		public static final int RT_HAVE_VIDEO = 0x2;
		public static final int RT_OPEN_AUDIO = 0x4;
		public static final int RT_OPEN_VIDEO = 0x8;
		public static final int RT_MUTE_AUDIO = 0x10;
		public static final int RT_MUTE_VIDEO = 0x20;
		public static final int RT_REQUEST_UPGRADE = 0x40;
		public static final int RT_MUTE_CHAT = 0x80;
		public static final int RT_ACTIVED_VIDEO = 0x2000;
		public static final int RT_REQUEST_WEBVOICE  = 0x4000;
		public static final int RT_HANDUP            = 0x8000;

		/**
		 * As an int this value is negative, so masking an int status with it keeps exactly bits 16
		 * to 31.
		 */
		public static final int RT_APPLY_MASK = 0xffff0000;
		public static final int RT_ATTENTION = 0x100;
		public static final int RT_ROLLCALL1 = 0x200;
		public static final int RT_ROLLCALL2 = 0x400;
		public static final int RT_WEB_AUDIO_INVITING  = 0x800;
		public static final int RT_WEB_AUDIO = 0x1000;
	}
	
	private long id;  //user_id
	private String name; //user_name
	private int role; // RoleType
	/**
	 * The can_ methods test bits 0 through 31, one bit each, from 0x1 up to 0x80000000.
	 */
	private long pri; // privilege
	private int status; //RT_
	private int clientType; //UserType
	private String strUserData;
	private long order;
	
	public UserInfo()
	{
	}
	
	public long getId()
	{
		return id;
	}
	
	/**
	 * Changing id changes both hashCode and equals, so an instance already held in a hash-based
	 * collection would no longer be found after the change.
	 */
	public void setId(long id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public int getRole()
	{
		return role;
	}
	
	public void setRole(int role)
	{
		this.role = role;
	}
	
	public long getPri()
	{
		return pri;
	}
	
	public void setPri(long pri)
	{
		this.pri = pri;
	}
	
	public int getStatus()
	{
		return status;
	}
	
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public int getClientType()
	{
		return clientType;
	}
	
	public void setClientType(int clientType)
	{
		this.clientType = clientType;
	}

	public String getStrUserData() {
		return strUserData;
	}

	public void setStrUserData(String strUserData) {
		this.strUserData = strUserData;
	}

	public long getOrder() {
		return order;
	}

	public void setOrder(long order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return "UserInfo [id=" + id + ", name=" + name + ", role=" + role
				+ ", pri=" + pri + ", status=" + status + ", clientType="
				+ clientType + ", strUserData=" + strUserData + ", order="
				+ order + "]";
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XORing its high half into its low half; for id 5 the
		// result is 31 + 5 = 36.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance never equals a plain
		// UserInfo, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		UserInfo other = (UserInfo) obj;
		// All fields other than id are ignored, so a stale snapshot and a fresh snapshot of one
		// user are equal.
		if (id != other.id)
			return false;
		return true;
	}
	
	/**
	 * Matches only USER_CLIENT (0); the Mac code 0xb is checked separately by IsMacClient.
	 */
	public boolean IsPcClient()
	{
		return clientType == 0;
	}
	
	public boolean IsMacClient()
	{
		return clientType == 0x0b;
	}

	public boolean IsWebClient()
	{
		// True for USER_WEB (0x1), USER_IOS_PLAYERSDK (0x10) and USER_ANDROID_PLAYERSDK (0x11);
		// USER_WEB_HTTP (0x2) has its own check.
		return clientType == 0x01 ||  0x10 == clientType || 0x11 == clientType;
	}
	
	public boolean IsWebHttpClient()
	{
		return clientType == 2;
	}
	
	public boolean IsIPadWebClient()
	{
		return clientType == 3;
	}
	
	public boolean IsIPhoneWebClient()
	{
		return clientType == 4;
	}
	
	public boolean IsAndroidPadWebClient()
	{
		return clientType == 5;
	}
	
	public boolean IsAndroidPhoneWebClient()
	{
		return clientType == 6;
	}
	
	public boolean IsIPadClient()
	{
		return clientType == 7;
	}
	
	public boolean IsAndroidPadClient()
	{
		return clientType == 9;
	}
	
	public boolean IsAndroidPhoneClient()
	{
		return clientType == 0x0a;
	}
	
	/**
	 * Matches only USER_MOBILE (0xed), not the individual phone or pad codes, so an Android phone
	 * client (0xa) returns false here.
	 */
	public boolean IsMobileClient()
	{
		return clientType == 0xed;
	}

	public boolean IsIPhoneClient()
	{
		return clientType == 0x08;
	}

	// Compares the lowest three role bits, lowest bit first
	public boolean IsRoleGreater(int r)
	{
		boolean ret = false;
		// The first bit position, starting at host, where the two roles differ decides the result,
		// which is true only if this user has that bit. Example: host (0x1) against panelist (0x4)
		// differs at bit 0, giving true; panelist (0x4) against presenter (0x2) first differs at
		// bit 1, where this user has 0, giving false. Equal roles, or roles that differ only above
		// bit 2, give false.
		for (int i = 0; i < 3; i++)
		{
			int k = (role >> i) & 1;
			int m = (r >> i) & 1;
			if (k == m)
				continue;
			
			if (k > m)
				ret = true;
			break;
		}

		return ret;
	}
	
	public boolean IsHost()
	{
		// Each role and status check masks one bit, so other bits don't interfere: role 0x5 (host
		// plus panelist) passes both IsHost and IsPanelist.
		return (role & RoleType.ROLE_HOST) == RoleType.ROLE_HOST;
	}
	
	public boolean IsPresentor()
	{
		return (role & RoleType.ROLE_PRESENT) == RoleType.ROLE_PRESENT;
	}
	
	public boolean IsPanelist()
	{
		return (role & RoleType.ROLE_PANELIST) == RoleType.ROLE_PANELIST;
	}
	
	public boolean IsAttendee()
	{
		return (role & RoleType.ROLE_ATTENDEE) == RoleType.ROLE_ATTENDEE;
	}

	public boolean IsAttendeeWeb()
	{
		return (role & RoleType.ROLE_ATTENDEE_WEB) == RoleType.ROLE_ATTENDEE_WEB;
	}
	
	public boolean IsLodUser()
	{
		return (role & RoleType.ROLE_LOD) == RoleType.ROLE_LOD;
	}
	
	public boolean hasAVDevice()
	{
		// Either device bit suffices: status 0x2 (video only) gives true here, even though
		// hasAudioDevice is false.
		return hasAudioDevice() || hasVideoDevice();
	}

	public boolean isAVOpen()
	{
		// Tests only the open bits; the mute bits are not consulted, so audio that is muted but
		// open still counts.
		return IsAudioOpen() || IsVideoOpen();
	}
	
	public boolean hasAudioDevice()
	{
		return (status & OtherType.RT_HAVE_AUDIO) == OtherType.RT_HAVE_AUDIO;
	}
	
	public boolean hasVideoDevice()
	{
		return (status & OtherType.RT_HAVE_VIDEO) == OtherType.RT_HAVE_VIDEO;
	}
	
	public boolean IsAudioOpen()
	{
		return (status & OtherType.RT_OPEN_AUDIO) == OtherType.RT_OPEN_AUDIO;
	}
	
	public boolean IsAudioMute()
	{
		return (status & OtherType.RT_MUTE_AUDIO) == OtherType.RT_MUTE_AUDIO;
	}
	
	public boolean IsVideoOpen()
	{
		return (status & OtherType.RT_OPEN_VIDEO) == OtherType.RT_OPEN_VIDEO;
	}
	
	public boolean IsVideoActived()
	{
		return (status & OtherType.RT_ACTIVED_VIDEO) == OtherType.RT_ACTIVED_VIDEO;
	}
	
	public boolean IsRequestUpgrade()
	{
		return (status & OtherType.RT_REQUEST_UPGRADE) == OtherType.RT_REQUEST_UPGRADE;
	}

	public boolean IsChatMute()
	{
		return (status & OtherType.RT_MUTE_CHAT) == OtherType.RT_MUTE_CHAT;
	}
	
	public boolean IsHandup()
	{
		return (status & OtherType.RT_HANDUP) == OtherType.RT_HANDUP;
	}
	
	public boolean IsRollcall_1()
	{
		return (status & OtherType.RT_ROLLCALL1) == OtherType.RT_ROLLCALL1;
	}
	public boolean IsRollcall_2()
	{
		return (status & OtherType.RT_ROLLCALL2) == OtherType.RT_ROLLCALL2;
	}
	
	public boolean IsWebAudioInvite()
	{
		return (status & OtherType.RT_WEB_AUDIO_INVITING) == OtherType.RT_WEB_AUDIO_INVITING;
	}
	
	public boolean IsWebAudio()
	{
		return (status & OtherType.RT_WEB_AUDIO) == OtherType.RT_WEB_AUDIO;
	}

	public boolean IsRequestVoice()
	{
		return (status & OtherType.RT_REQUEST_WEBVOICE) == OtherType.RT_REQUEST_WEBVOICE;
	}
	
	public boolean can_be_asker()
	{
		// Accepts USER_CLIENT, USER_WEB, the native pad and phone clients (7 to 10) and
		// USER_CLIENT_MAC (11); the browser mobile codes 3 to 6 and the SDK codes give false.
		boolean ret = clientType == 0 ||
				clientType == 1 ||
				clientType == 7 ||
				clientType == 8 ||
				clientType == 9 ||
				clientType == 10 ||
				clientType == 11;
		return ret;
	}
	public boolean can_be_rostrum()
	{
		boolean ret = false;
		// Same set as can_be_asker minus USER_WEB (1), so code 1 passes can_be_asker but fails
		// here.
		if (
				clientType == 0 ||
				clientType == 7 ||
				clientType == 8 ||
				clientType == 9 ||
				clientType == 10 ||
				clientType == 11 
				)
		{
			ret = true;
		}
		return ret;
	}
	
	public boolean can_doc_create()
	{
		// pri 0x3 grants can_doc_create and can_doc_anno but not can_doc_sync_page, which needs
		// 0x4.
		long t = (long) 0x01;
		return (pri & t) == t;
	}
	public boolean can_doc_anno()
	{
		long t = (long) 0x02;
		return (pri & t) == t;
	}
	public boolean can_doc_sync_page()
	{
		long t = (long) 0x04;
		return (pri & t) == t;
	}
	
	public boolean can_video_open_self()
	{
		long t = (long) 0x08;
		return (pri & t) == t;
	}
	public boolean can_video_set_main()
	{
		long t = (long) 0x10;
		return (pri & t) == t;
	}
	public boolean can_audio_open_self()
	{
		long t = (long) 0x20;
		return (pri & t) == t;
	}
	
	public boolean can_as_open()
	{
		long t = (long) 0x40;
		return (pri & t) == t;
	}
	
	public boolean can_chat_public()
	{
		long t = (long) 0x80;
		return (pri & t) == t;
	}
	public boolean can_chat_private()
	{
		long t = (long) 0x100;
		return (pri & t) == t;
	}
	
	public boolean can_vote_create_del()
	{
		long t = (long) 0x200;
		return (pri & t) == t;
	}
	public boolean can_vote_publish()
	{
		long t = (long) 0x400;
		return (pri & t) == t;
	}
	public boolean can_vote_publish_result()
	{
		long t = (long) 0x800;
		return (pri & t) == t;
	}
	public boolean can_vote_vote()
	{
		long t = (long) 0x1000;
		return (pri & t) == t;
	}
	public boolean can_vote_publish_popup()
	{
		long t = (long) 0x2000;
		return (pri & t) == t;
	}
	
	public boolean can_qa_reply()
	{
		long t = (long) 0x4000;
		return (pri & t) == t;
	}
	public boolean can_qa_publish()
	{
		long t = (long) 0x8000;
		return (pri & t) == t;
	}
	
	public boolean can_lvod_begin_end()
	{
		long t = (long) 0x10000;
		return (pri & t) == t;
	}
	
	public boolean can_user_show_overview()
	{
		long t = (long) 0x20000;
		return (pri & t) == t;
	}
	public boolean can_user_ctrl_other_media()
	{
		long t = (long) 0x40000;
		return (pri & t) == t;
	}
	public boolean can_user_grant_role()
	{
		long t = (long) 0x80000;
		return (pri & t) == t;
	}
	public boolean can_user_allow_upgrade_from_web()
	{
		long t = (long) 0x100000;
		return (pri & t) == t;
	}
	public boolean can_user_kickout()
	{
		long t = (long) 0x200000;
		return (pri & t) == t;
	}
	
	public boolean can_global_ctrl_broadcast()
	{
		long t = (long) 0x400000;
		return (pri & t) == t;
	}
	public boolean can_global_ctrl_record()
	{
		long t = (long) 0x800000;
		return (pri & t) == t;
	}
	public boolean can_global_switch_layout_on_web()
	{
		long t = (long) 0x1000000;
		return (pri & t) == t;
	}
	public boolean can_global_livetext()
	{
		long t = (long) 0x2000000;
		return (pri & t) == t;
	}
	public boolean can_global_message()
	{
		long t = (long) 0x4000000;
		return (pri & t) == t;
	}
	public boolean can_global_lottery()
	{
		long t = (long) 0x8000000;
		return (pri & t) == t;
	}
	public boolean can_video_watch_wall()
	{
		long t = (long) 0x10000000;
		return (pri & t) == t;
	}
	
	public boolean can_qa_dispatch_question() 
	{
		long t = (long) 0x20000000;
		return (pri & t) == t;
	}
	
	public boolean can_doc_change_page() 
	{
		long t = (long) 0x40000000;
		return (pri & t) == t;
	}
	
	public boolean can_voice_chat() 
	{
		// The long literal keeps this to bit 31 alone; the int literal 0x80000000 is negative and
		// would sign-extend to bits 32 to 63 as well, so the test would then require all of those
		// bits.
		long t = 0x80000000l;
		return (pri & t) == t;
	}

	/**
	 * Overwrites name, role, pri, status, clientType, strUserData and order from user, but never
	 * id, so equals and hashCode give the same results after the copy.
	 */
	public void copyUser(UserInfo user)
	{
		// When this name is null or differs, it takes user.name, including null; user itself must
		// not be null, because its fields are read directly.
		if (null == name || !name.equals(user.name))
			name = user.name;
		
		if (role != user.role)
			role = user.role;
		
		if (pri != user.pri)
			pri = user.pri;
		
		if (status != user.status)
			status = user.status;
		
		if (clientType != user.clientType)
			clientType = user.clientType;
		
		// Same rule as for name: a null local string always takes user's value.
		if (null == strUserData || !strUserData.equals(user.strUserData))
			strUserData = user.strUserData;

		if (order != user.order)
			order = user.order;
	}
	
	public boolean isStudentRole()
	{
		// Any role without the host and panelist bits counts: presenter-only (0x2) or attendee
		// (0x8) gives true, while 0x5 gives false.
		return !IsHost() && !IsPanelist();
	}
}

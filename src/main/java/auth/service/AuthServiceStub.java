/*
 * Decodes incoming binder transactions for an authentication service and sends each one to a
 * service operation. For a known code it reads a typed request parcelable and then a strong
 * binder, which it turns into an AuthCallbacks: the in-process object when there is one, otherwise
 * an AuthCallbacksProxy. Some codes pass the request straight to a method on AuthServiceImpl. The
 * others check fields inline, wrap the callbacks in a CallbackWrapper that shares the static
 * AuthServiceImpl.callbackContext, and hand a payload and a completion callback to the
 * RequestDispatcher or its ApiClient. Codes 122, 130 and 133 also use the service's SessionCache
 * so that requests for the same key can share one backend call.
 */
package auth.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import backend.ApiClient;
import common.Checks;
import linking.LinkPayload;
import model.CodeSettings;
import model.Credential;
import model.ResetSettings;
import model.VerificationTarget;
import tasks.TokenTask;
import verification.VerificationPayload;

import java.util.Objects;

/**
 * Being abstract, the class leaves the operations to a subclass, but every case below downcasts
 * this to AuthServiceImpl, so the concrete object must be of that class or the cast throws
 * ClassCastException.
 */
public abstract class AuthServiceStub extends AuthServiceBase implements AuthServiceInterface {
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      // Shared by every case except 119 and 134, which declare their own local instead. Only one
      // case runs per call, so it starts as null each time and stays null when the caller sent a
      // null binder.
      AuthCallbacks callbacks = null;
      switch (code) {
         // Code 101 does no checks here: the request and callbacks go to signIn exactly as read.
         case 101: {
            // The handlers that check inline run requireNonNull on this result before reading any
            // field.
            SignInRequest request = ParcelHelper.readTyped(data, SignInRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               // queryLocalInterface returns the in-process implementation when the binder lives
               // in this process, so same-process callers skip marshalling. For a remote binder it
               // returns null, and the instanceof test then fails.
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  // Remote caller: each callback made through this proxy becomes an outgoing
                  // transaction to the caller's process.
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).signIn(request, callbacks);
            break;
         }
         // Code 102 creates an account. Only the email is checked. The password goes into the
         // CredentialPayload as read, with 1 as the last argument, and createAccount replies
         // through a DispatchingCallback holding the dispatcher, the wrapper and 4.
         case 102: {
            CreateAccountRequest request = ParcelHelper.readTyped(data, CreateAccountRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            // The checks run before any payload is built, so a malformed request throws out of
            // dispatchTransaction before the backend is contacted or the reply header is written.
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.email);
            Objects.requireNonNull(callbacks, "null reference");
            CredentialPayload payload = new CredentialPayload(request.email, request.password, 1);
            RequestDispatcher dispatcher = service.dispatcher;
            // callbackContext is static on AuthServiceImpl, so every wrapper made in this method
            // gets the same context object.
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            // The next line casts apiClient to ApiClient, so the dispatcher must hold an ApiClient
            // instance there or the call fails with ClassCastException.
            Objects.requireNonNull(dispatcher);
            ((ApiClient) dispatcher.apiClient).createAccount(payload, new DispatchingCallback(dispatcher, wrapper, 4));
            break;
         }
         case 103: {
            SendCodeRequest request = ParcelHelper.readTyped(data, SendCodeRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).sendVerificationCode(request, callbacks);
            break;
         }
         // Code 104 sends a reset email. The email and the reset settings must both be present,
         // and runWithToken takes the email as its first argument.
         case 104: {
            ResetPasswordRequest request = ParcelHelper.readTyped(data, ResetPasswordRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.email);
            // Unlike code 126, where settings are optional, a null ResetSettings here throws
            // before anything is dispatched.
            Objects.requireNonNull(request.settings, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String email = request.email;
            ResetSettings settings = request.settings;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(email);
            Objects.requireNonNull(settings, "null reference");
            // TokenTask is built from the dispatcher, the settings, the wrapper and 6. Code 132
            // builds the same class with an EmailPayload and 5, so the trailing number is what
            // tells the two uses apart.
            dispatcher.runWithToken(email, new TokenTask(dispatcher, settings, wrapper, 6));
            break;
         }
         // Code 105 requires both a non-empty token and a non-empty verification code.
         case 105: {
            VerifyRequest request = ParcelHelper.readTyped(data, VerifyRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Checks.checkNotEmpty(request.code);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            String verificationCode = request.code;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            Checks.checkNotEmpty(verificationCode);
            // The work runs under runWithToken keyed by the token, using an
            // androidx.fragment.app.i0_2 built from the dispatcher, the code, the wrapper, 8 and a
            // null last argument.
            dispatcher.runWithToken(token, new androidx.fragment.app.i0_2(dispatcher, verificationCode, wrapper, 8, null));
            break;
         }
         // Code 106 requires a token and a provider. Codes 106, 114 and 131 all build a
         // ChainedCallback with the same shape. They differ only in the string passed (provider,
         // provider, custom code) and the trailing int (2, 0, 1).
         case 106: {
            VerifyWithProviderRequest request = ParcelHelper.readTyped(data, VerifyWithProviderRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Checks.checkNotEmpty(request.provider);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            String provider = request.provider;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            Checks.checkNotEmpty(provider);
            dispatcher.runWithToken(token, new ChainedCallback(dispatcher, provider, wrapper, 2));
            break;
         }
         // Code 107 requires the email and password. The idToken has no emptiness check and goes
         // into the TokenPayload as read, with 2 as the last argument.
         case 107: {
            LinkRequest request = ParcelHelper.readTyped(data, LinkRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.email);
            Checks.checkNotEmpty(request.password);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String email = request.email;
            String password = request.password;
            String idToken = request.idToken;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(email);
            Checks.checkNotEmpty(password);
            TokenPayload payload = new TokenPayload(email, password, idToken, 2);
            ((ApiClient) dispatcher.apiClient).exchangeToken(payload, new ResultCallback(dispatcher, wrapper, 0));
            break;
         }
         // Code 108 passes the request and callbacks to reauthenticate with no checks at this
         // level.
         case 108: {
            ReauthRequest request = ParcelHelper.readTyped(data, ReauthRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).reauthenticate(request, callbacks);
            break;
         }
         // Code 109 checks only the token. The scope may be absent and fills the second slot of
         // the two-argument TokenPayload as read.
         case 109: {
            SignOutRequest request = ParcelHelper.readTyped(data, SignOutRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            String scope = request.scope;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            TokenPayload payload = new TokenPayload(token, scope);
            ((ApiClient) dispatcher.apiClient).signOut(payload, new ResponseCallback(wrapper, 0));
            break;
         }
         // Code 111 passes the request and callbacks to updateProfile unchanged.
         case 111: {
            UpdateRequest request = ParcelHelper.readTyped(data, UpdateRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).updateProfile(request, callbacks);
            break;
         }
         // Code 112 passes the request and callbacks to deleteAccount unchanged. Code 129 goes to
         // removeAccount instead.
         case 112: {
            DeleteRequest request = ParcelHelper.readTyped(data, DeleteRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).deleteAccount(request, callbacks);
            break;
         }
         // Codes 113, 115 and 117 share one shape: a required token, then runWithToken with a
         // DispatchingCallback. Only the trailing int differs (3, 5 and 6). Code 102 uses the same
         // class with 4 through createAccount.
         case 113: {
            ProviderRequest request = ParcelHelper.readTyped(data, ProviderRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            // Here the DispatchingCallback is itself the task given to runWithToken, not a reply
            // handler passed to ApiClient.
            dispatcher.runWithToken(token, new DispatchingCallback(dispatcher, wrapper, 3));
            break;
         }
         // Code 114 checks the provider and token both on the request and again on the locals.
         // Both checks see the same strings.
         case 114: {
            LinkProviderRequest request = ParcelHelper.readTyped(data, LinkProviderRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.provider);
            Checks.checkNotEmpty(request.token);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String provider = request.provider;
            String token = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(provider);
            Checks.checkNotEmpty(token);
            dispatcher.runWithToken(token, new ChainedCallback(dispatcher, provider, wrapper, 0));
            break;
         }
         // Code 115 has the same steps as code 113, with 5 as the DispatchingCallback argument.
         case 115: {
            RevokeRequest request = ParcelHelper.readTyped(data, RevokeRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            dispatcher.runWithToken(token, new DispatchingCallback(dispatcher, wrapper, 5));
            break;
         }
         // Code 116 requires only a request and callbacks. The token goes into the one-argument
         // TokenPayload as read.
         case 116: {
            TokenRequest request = ParcelHelper.readTyped(data, TokenRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            TokenPayload payload = new TokenPayload(token);
            ((ApiClient) dispatcher.apiClient).exchangeToken(payload, new ResultCallback(dispatcher, wrapper, 2));
            break;
         }
         // Code 117 has the same steps as code 113, with 6 as the DispatchingCallback argument.
         case 117: {
            UnlinkRequest request = ParcelHelper.readTyped(data, UnlinkRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            dispatcher.runWithToken(token, new DispatchingCallback(dispatcher, wrapper, 6));
            break;
         }
         // Code 119 keeps its callbacks in a local declared inside the case. The null-binder
         // branch sets it to null explicitly so the requireNonNull below rejects it.
         case 119: {
            GetAccountInfoRequest request = ParcelHelper.readTyped(data, GetAccountInfoRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            AuthCallbacks requestCallbacks;
            if (binder == null) {
               requestCallbacks = null;
            } else {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  requestCallbacks = (AuthCallbacks) localInterface;
               } else {
                  requestCallbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Objects.requireNonNull(requestCallbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            String tenant = request.tenant;
            CallbackWrapper wrapper = new CallbackWrapper(requestCallbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            // The token fills the first slot, the second slot is null, and the tenant, which may
            // be null, goes third with 1 last. Code 121 uses the same four-argument form with
            // email, password and tenant.
            TokenPayload payload = new TokenPayload(token, null, tenant, 1);
            ((ApiClient) dispatcher.apiClient).fetchToken(payload, new ResponseCallback(wrapper, 1));
            break;
         }
         // Code 120 requires the token. The password is copied as read.
         case 120: {
            SetPasswordRequest request = ParcelHelper.readTyped(data, SetPasswordRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.token);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            String password = request.password;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            // The PasswordPayload is filled field by field after a no-argument constructor, not
            // through a constructor as in most cases.
            PasswordPayload payload = new PasswordPayload();
            Checks.checkNotEmpty(token);
            payload.token = token;
            payload.password = password;
            ((ApiClient) dispatcher.apiClient).setPassword(payload, new ReplyCallback(wrapper, 5));
            break;
         }
         // Code 121 requires both the email and the password and may carry a tenant. It sends them
         // through fetchToken rather than exchangeToken.
         case 121: {
            GetTokenRequest request = ParcelHelper.readTyped(data, GetTokenRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.email);
            Checks.checkNotEmpty(request.password);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String email = request.email;
            String password = request.password;
            String tenant = request.tenant;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(email);
            Checks.checkNotEmpty(password);
            TokenPayload payload = new TokenPayload(email, password, tenant, 1);
            ((ApiClient) dispatcher.apiClient).fetchToken(payload, new ResponseCallback(wrapper, 2));
            break;
         }
         // Code 122 starts a verification session. The cache key is the session's sessionKey,
         // which must be non-empty. The session object is both the cache key source and the
         // request body sent to startSession.
         case 122: {
            ListRequest request = ParcelHelper.readTyped(data, ListRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(callbacks, "null reference");
            Objects.requireNonNull(request, "null reference");
            VerificationSession session = request.session;
            Objects.requireNonNull(session, "null reference");
            String key = session.sessionKey;
            Checks.checkNotEmpty(session.sessionKey);
            // The wrapper is built before the pending test because both paths need it: as a
            // listener when joining, or as the tracked owner when starting a new request.
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            // A pending session for the same key is joined unless a new one is forced
            if (service.sessionCache.isPending(key)) {
               // Without forceNew, the caller is only added as a listener for the key. The break
               // skips marking, tracking and the backend call, but the no-exception reply is still
               // written. For example, a first request for key k is tracked and sent. A second
               // request for k with forceNew false only becomes a listener. A third with forceNew
               // true clears k and sends its own call.
               if (!session.forceNew) {
                  service.sessionCache.addListener(wrapper, key);
                  break;
               }
               // Clearing removes the pending entry, so the tracking below starts a new entry for
               // the key instead of adding to the old one.
               service.sessionCache.clear(key);
            }
            long timeout = session.timeout;
            boolean extendedMode = session.extendedMode;
            // When shouldAttachMarker returns true for this timeout and extendedMode, the marker
            // is set on the session object itself before it is sent. It holds the cache's current
            // id and 2.
            if (AuthServiceImpl.shouldAttachMarker(timeout, extendedMode)) {
               session.marker = new SessionMarker(service.sessionCache.currentId(), 2);
            }
            // The key is tracked before startSession is called, so the entry already exists when
            // the backend call is issued. A later request for the same key then takes the pending
            // branch above.
            service.sessionCache.track(key, wrapper, timeout, extendedMode);
            RequestDispatcher dispatcher = service.dispatcher;
            SessionCache cache = service.sessionCache;
            // Unlike the plain wrappers used elsewhere, SessionCallback gets the cache and the key
            // as well as the wrapper. It is what the ReplyCallback with 2 wraps.
            SessionCallback sessionCallback = new SessionCallback(cache, wrapper, key);
            Objects.requireNonNull(dispatcher);
            ((ApiClient) dispatcher.apiClient).startSession(session, new ReplyCallback(sessionCallback, 2));
            break;
         }
         // Code 123 passes the request and callbacks to reload unchanged.
         case 123: {
            ReloadRequest request = ParcelHelper.readTyped(data, ReloadRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).reload(request, callbacks);
            break;
         }
         // Code 124 passes the request and callbacks to requestSecureToken unchanged.
         case 124: {
            SecureTokenRequest request = ParcelHelper.readTyped(data, SecureTokenRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).requestSecureToken(request, callbacks);
            break;
         }
         // Code 126 requires the email. Settings are optional.
         case 126: {
            ProfileRequest request = ParcelHelper.readTyped(data, ProfileRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.email);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String email = request.email;
            CodeSettings settings = request.settings;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(email);
            // The payload is built with 4 no matter what the settings contain. Settings are copied
            // only when non-null, so a null settings leaves the payload's own default in place.
            CodeRequestPayload payload = new CodeRequestPayload(4);
            Checks.checkNotEmpty(email);
            payload.email = email;
            if (settings != null) {
               payload.settings = settings;
            }
            // This request goes through dispatcher.sendCodeRequest rather than straight to
            // ApiClient. Code 135 uses the same entry point.
            dispatcher.sendCodeRequest(payload, wrapper);
            break;
         }
         // Code 127 skips the payload step entirely. signOutAll takes the raw token as read, and
         // the SignOutCallback wraps only the CallbackWrapper.
         case 127: {
            SignOutAllRequest request = ParcelHelper.readTyped(data, SignOutAllRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            ((ApiClient) dispatcher.apiClient).signOutAll(token, new SignOutCallback(wrapper));
            break;
         }
         // Code 128 requires the email. Settings must also be present, because the payload's
         // request type is read from settings.requestType.
         case 128: {
            AccountRequest request = ParcelHelper.readTyped(data, AccountRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Checks.checkNotEmpty(request.email);
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String email = request.email;
            CodeSettings settings = request.settings;
            String tenant = request.tenant;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(email);
            // The email is stored in payload.subject, not payload.email as in code 126, together
            // with the settings and the tenant, which may be null.
            CodeRequestPayload payload = new CodeRequestPayload(settings.requestType);
            Checks.checkNotEmpty(email);
            payload.subject = email;
            payload.settings = settings;
            payload.tenant = tenant;
            ((ApiClient) dispatcher.apiClient).sendAccountCode(payload, new ReplyCallback(wrapper, 0));
            break;
         }
         // Code 129 passes the request and callbacks to removeAccount unchanged.
         case 129: {
            DeleteAccountRequest request = ParcelHelper.readTyped(data, DeleteAccountRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            ((AuthServiceImpl) this).removeAccount(request, callbacks);
            break;
         }
         // Code 130 signs up with a verification target. The cache key is the target string taken
         // straight from the request.
         case 130: {
            SignUpRequest request = ParcelHelper.readTyped(data, SignUpRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            String key = request.target;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            // A pending session for the same key is joined unless a new one is forced
            if (service.sessionCache.isPending(key)) {
               if (!request.forceNew) {
                  service.sessionCache.addListener(wrapper, key);
                  break;
               }
               service.sessionCache.clear(key);
            }
            long timeout = request.timeout;
            boolean extendedMode = request.extendedMode;
            String token = request.token;
            String target = request.target;
            String detail = request.detail;
            String signature = request.signature;
            String clientToken = request.clientToken;
            // The target must be non-empty before the payload is built. The token, detail,
            // signature and clientToken are passed to VerificationPayload as read.
            Checks.checkNotEmpty(target);
            VerificationPayload payload = new VerificationPayload(token, target, detail, signature, clientToken);
            // Here the marker goes on the outgoing VerificationPayload rather than on the request,
            // unlike code 122.
            if (AuthServiceImpl.shouldAttachMarker(timeout, extendedMode)) {
               payload.marker = new SessionMarker(service.sessionCache.currentId(), 2);
            }
            // As in code 122, the key is tracked before signUp is called. signUp replies through a
            // ReplyCallback with 3 that wraps the SessionCallback.
            service.sessionCache.track(key, wrapper, timeout, extendedMode);
            RequestDispatcher dispatcher = service.dispatcher;
            SessionCache cache = service.sessionCache;
            SessionCallback sessionCallback = new SessionCallback(cache, wrapper, key);
            Objects.requireNonNull(dispatcher);
            ((ApiClient) dispatcher.apiClient).signUp(payload, new ReplyCallback(sessionCallback, 3));
            break;
         }
         // Code 131 requires a non-empty token and custom code. The code is passed into the
         // ChainedCallback where codes 106 and 114 pass a provider.
         case 131: {
            CustomTokenRequest request = ParcelHelper.readTyped(data, CustomTokenRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            String customCode = request.code;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            Checks.checkNotEmpty(token);
            Checks.checkNotEmpty(customCode);
            dispatcher.runWithToken(token, new ChainedCallback(dispatcher, customCode, wrapper, 1));
            break;
         }
         // Code 132 reads the credential's identifier and secret and requires both to be
         // non-empty, checking the secret first. The token and tenant go into the EmailPayload as
         // read.
         case 132: {
            EmailRequest request = ParcelHelper.readTyped(data, EmailRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            Credential credential = request.credential;
            String identifier = credential.identifier;
            String secret = credential.secret;
            String tenant = request.tenant;
            Checks.checkNotEmpty(secret);
            Checks.checkNotEmpty(identifier);
            EmailPayload payload = new EmailPayload(token, identifier, secret, tenant);
            // request.token is read a second time for the runWithToken key. It is the same value
            // already placed in the EmailPayload.
            String dispatchToken = request.token;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            // This uses the same TokenTask class as code 104, here with the EmailPayload and 5
            // instead of reset settings and 6.
            dispatcher.runWithToken(dispatchToken, new TokenTask(dispatcher, payload, wrapper, 5));
            break;
         }
         // Code 133 links an email. The cache key is the target's address, and the payload carries
         // both the target id and the address.
         case 133: {
            LinkEmailRequest request = ParcelHelper.readTyped(data, LinkEmailRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(callbacks, "null reference");
            String key = request.target.address;
            CallbackWrapper wrapper = new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext);
            // A pending session for the same key is joined unless a new one is forced
            if (service.sessionCache.isPending(key)) {
               if (!request.forceNew) {
                  service.sessionCache.addListener(wrapper, key);
                  break;
               }
               service.sessionCache.clear(key);
            }
            long timeout = request.timeout;
            boolean extendedMode = request.extendedMode;
            String token = request.token;
            VerificationTarget target = request.target;
            String targetId = target.id;
            String address = target.address;
            String detail = request.detail;
            String signature = request.signature;
            String clientToken = request.clientToken;
            // The address must be non-empty before the TargetPayload is built. The id, detail,
            // signature and clientToken are passed as read.
            Checks.checkNotEmpty(address);
            TargetPayload payload = new TargetPayload(token, targetId, address, detail, signature, clientToken);
            // As in code 130, any marker is placed on the outgoing payload, with the cache's
            // current id and 2.
            if (AuthServiceImpl.shouldAttachMarker(timeout, extendedMode)) {
               payload.marker = new SessionMarker(service.sessionCache.currentId(), 2);
            }
            // The key is tracked before linkEmail is called. Unlike codes 122 and 130, the reply
            // comes through a ResponseCallback with 3 rather than a ReplyCallback.
            service.sessionCache.track(key, wrapper, timeout, extendedMode);
            RequestDispatcher dispatcher = service.dispatcher;
            SessionCache cache = service.sessionCache;
            SessionCallback sessionCallback = new SessionCallback(cache, wrapper, key);
            Objects.requireNonNull(dispatcher);
            ((ApiClient) dispatcher.apiClient).linkEmail(payload, new ResponseCallback(sessionCallback, 3));
            break;
         }
         // Code 134, like 119, holds its callbacks in a local and sets it to null explicitly for a
         // null binder, so the requireNonNull check rejects that case.
         case 134: {
            PhoneRequest request = ParcelHelper.readTyped(data, PhoneRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            AuthCallbacks requestCallbacks;
            if (binder == null) {
               requestCallbacks = null;
            } else {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  requestCallbacks = (AuthCallbacks) localInterface;
               } else {
                  requestCallbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            Objects.requireNonNull(requestCallbacks, "null reference");
            RequestDispatcher dispatcher = service.dispatcher;
            String token = request.token;
            Credential credential = request.credential;
            String identifier = credential.identifier;
            String secret = credential.secret;
            Checks.checkNotEmpty(secret);
            Checks.checkNotEmpty(identifier);
            // The LinkPayload takes the token, identifier, secret and 1. Both the secret and the
            // identifier must be non-empty.
            LinkPayload payload = new LinkPayload(token, identifier, secret, 1);
            CallbackWrapper wrapper = new CallbackWrapper(requestCallbacks, AuthServiceImpl.callbackContext);
            Objects.requireNonNull(dispatcher);
            ((ApiClient) dispatcher.apiClient).verifyPhone(null, payload, new ResultCallback(dispatcher, wrapper, 1));
            break;
         }
         // Code 135 requires settings, a non-empty email and a non-empty token. The three-argument
         // CodeRequestPayload takes them in the order settings, token, email.
         case 135: {
            ExchangeRequest request = ParcelHelper.readTyped(data, ExchangeRequest.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
               if (localInterface instanceof AuthCallbacks) {
                  callbacks = (AuthCallbacks) localInterface;
               } else {
                  callbacks = new AuthCallbacksProxy(binder);
               }
            }
            AuthServiceImpl service = (AuthServiceImpl) this;
            Objects.requireNonNull(request, "null reference");
            CodeSettings settings = request.settings;
            String email = request.email;
            String token = request.token;
            Checks.checkNotEmpty(email);
            Checks.checkNotEmpty(token);
            Objects.requireNonNull(settings, "null reference");
            CodeRequestPayload payload = new CodeRequestPayload(settings, token, email);
            // The dispatcher is read from the service inline. The request goes through
            // sendCodeRequest, like code 126, with a freshly built wrapper.
            service.dispatcher.sendCodeRequest(payload, new CallbackWrapper(callbacks, AuthServiceImpl.callbackContext));
            break;
         }
         // An unknown code leaves the reply untouched and reports false.
         default:
            return false;
      }
      // Every handled case reaches this point, including those that only joined a pending session.
      // The reply carries just the no-exception header, and any result goes to the caller through
      // the callbacks.
      reply.writeNoException();
      return true;
   }

   /**
    * The descriptor given to AuthServiceBase names the service interface. The callback binders
    * above are looked up under a different descriptor string, so the two must not be swapped.
    */
   public AuthServiceStub() {
      super("com.google.firebase.auth.api.internal.IFirebaseAuthService", 0);
   }
}

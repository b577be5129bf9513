function setWebViewFlag(){document.body.classList.add('in-app');}

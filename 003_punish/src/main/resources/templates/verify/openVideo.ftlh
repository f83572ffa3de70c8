<#import "/common/macros.ftlh" as m>
<@m.page title="视频">
<video src="${downloadServer}${videoPath}" controls autoplay width="640"></video>
<p><a href="${downloadServer}${videoPath}">下载</a></p>
</@m.page>
